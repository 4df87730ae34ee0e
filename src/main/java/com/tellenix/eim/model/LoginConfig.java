/*
 * Plain holder of login settings: flags for remember, auto-login and visibility, the credentials
 * and session id, and the XMPP host, port and service name.
 */
package com.tellenix.eim.model;

public class LoginConfig {
    
    public boolean isFirstStart;
    
    public boolean isRemember;
    
    public boolean isAutoLogin;
    
    public boolean isOnline;
    
    public boolean isNovisible;
    
    public String username;
    
    public String sessionId;
    
    public String password;
    
    public String xmppHost;
    
    public Integer xmppPort;
    
    public String xmppServiceName;
    
}
