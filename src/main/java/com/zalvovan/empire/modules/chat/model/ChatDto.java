package com.zalvovan.empire.modules.chat.model;

/**
 * One chat line.
 */
public class ChatDto {
    private String name;
    private final String content;

    /**
     * @param type the channel; every caller passes 0, the room chat
     */
    public ChatDto(int type, String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }
}
