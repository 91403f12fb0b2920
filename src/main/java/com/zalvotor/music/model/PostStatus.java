/*
 * Like LogOut, carries nothing but one public message string.
 */
package com.zalvotor.music.model;

public class PostStatus {
    public String message;
}
