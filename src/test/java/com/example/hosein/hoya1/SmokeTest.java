package com.example.hosein.hoya1;

import static org.junit.Assert.assertEquals;

import com.example.hosein.hoya1.login.login;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
    @Test
    public void splashOpensLogin() {
        splash s = start(splash.class);
        login l = follow(s, login.class);
        assertEquals(login.class, l.getClass());
    }
}
