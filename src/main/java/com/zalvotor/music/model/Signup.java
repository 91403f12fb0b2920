/*
 * Plain holder for the user name and password used at signup.
 */
package com.zalvotor.music.model;

public class Signup {
    public String userName;
    public String password;
}
