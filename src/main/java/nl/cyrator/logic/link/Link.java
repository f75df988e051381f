/*
 * Serializable holder for a link's endpoint URIs plus a token flag and token data; endpoints start
 * as an empty list, token data as an empty string and the flag as false.
 */
package nl.cyrator.logic.link;

import java.io.Serializable;
import java.util.ArrayList;

public class Link implements Serializable {
    private boolean tokenLink = false;
    private String tokenData = "";
    private ArrayList<String> endpoints;

    public Link()
    {
        this.endpoints = new ArrayList<String>();
    }

    public void addEndpoint(String endpoint)
    {
        this.endpoints.add(endpoint);
    }
    
    /**
     * Returns the live list rather than a copy, so anything added through it changes this link.
     */
    public ArrayList<String> getEndpoints()
    {
        return this.endpoints;
    }

    public boolean isTokenLink() {
        return this.tokenLink;
    }

    /**
     * Setter overload of the flag getter; the boolean argument replaces the stored flag.
     */
    public void isTokenLink(boolean isTokenLink) {
        this.tokenLink = isTokenLink;
    }

    public String getTokenData() {
        return this.tokenData;
    }

    public void setTokenData(String tokenData) {
        this.tokenData = tokenData;
    }
}
