/*
 * Holds one answered entry as four strings, name, subject, question and answer, each read and
 * written through its own accessor. The fields are package-visible, so code in nokhbe can also set
 * them directly.
 */
package com.example.hosein.hoya1.nokhbe;

class answer_getset {
    String name;
    String subject;
    String question;
    String answer;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
