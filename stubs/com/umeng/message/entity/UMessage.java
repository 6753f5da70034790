package com.umeng.message.entity;

/** Stand-in for the Umeng push SDK's message: its sound and custom fields. */
public class UMessage {
    public String sound;
    public String custom;
}
