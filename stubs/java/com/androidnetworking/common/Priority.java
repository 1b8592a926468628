// Stands in for com.androidnetworking.common.Priority of Fast Android Networking.
package com.androidnetworking.common;

/**
 * The priority of a request. OkHttp runs requests in the order given, so it is only recorded.
 */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
