// Stand-in for the Facebook SDK: an error a share reports.
package com.facebook;

public class FacebookException extends RuntimeException {
}
