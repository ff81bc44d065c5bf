/*
 * Stand-in for the sign-in SDK (not the real library): the response handed to a GraphRequest
 * callback together with the identity object. Nothing reads it.
 */
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
