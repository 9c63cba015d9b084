/*
 * Holds one token string behind a plain getter and setter.
 */
package com.dortania.netdata.data;

public class User {
    
    String token;
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public String getToken() {
        return token;
    }
}
