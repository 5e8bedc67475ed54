#!/usr/bin/env bash
# Prepares what Maven cannot do alone for this Android app (run by the pom at generate-sources):
# unpacks the AARs that the dependency plugin copied to target/aar, puts their classes on the
# class paths, links the app's and the libraries' resources with Debian's aapt, writes
# Robolectric's test_config.properties, and makes the stub backend's https certificate.
set -euo pipefail
password="$1"
root=$(pwd)
target="$root/target"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# Each AAR unpacks beside itself; test-scope ones (androidx.test) go to test-classes.
res_dirs=()
while IFS= read -r aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    case "$aar" in
        */androidx/*) out="$target/test-classes" ;;
        *) out="$target/classes" ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
    done
    case "$aar" in
        */androidx/*) ;;
        *) [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res") ;;
    esac
done < <(find "$target/aar" -name '*.aar' | sort)

packages=android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview
packages+=:android.support.v7.cardview:android.support.compat:android.support.mediacompat
packages+=:android.support.transition:android.support.coordinatorlayout

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.hosein.hoya1
PROPS

# The stub backend's certificate covers every host name the app calls over https.
backend="$target/backend"
san=dns:app-backend.example,dns:app-server.example,dns:backend.example,dns:app.example,dns:localhost
if [ ! -f "$backend/truststore.p12" ] || [ "$(cat "$backend/san" 2>/dev/null)" != "$san" ]; then
    rm -rf "$backend"
    mkdir -p "$backend"
    echo "$san" > "$backend/san"
    keytool -genkeypair -keystore "$backend/keystore.p12" -storetype PKCS12 -storepass "$password" \
        -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=app-backend.example \
        -ext SAN="$san" >/dev/null 2>&1
    keytool -exportcert -keystore "$backend/keystore.p12" -storepass "$password" -alias backend \
        -file "$backend/backend.cer" >/dev/null 2>&1
    keytool -importcert -noprompt -keystore "$backend/truststore.p12" -storetype PKCS12 \
        -storepass "$password" -alias backend -file "$backend/backend.cer" >/dev/null 2>&1
fi
