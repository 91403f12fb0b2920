/*
 * Single-field holder whose only content is a message string.
 */
package com.zalvotor.music.model;

public class LogOut {
    public String message;
}
