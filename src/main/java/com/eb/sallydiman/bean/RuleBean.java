/*
 * Read-only name and content strings, with no code or msg envelope.
 */
package com.eb.sallydiman.bean;

public class RuleBean {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
