package nl.cyrator.logic.api;

import java.util.LinkedHashMap;

/**
 * Name/value pairs sent with an API call, in the order they were put.
 */
public class ApiParameters extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
