// Stand-in for the Facebook SDK's Response: the outcome of a stand-in Request (callers do not inspect it).
package com.facebook;

public class Response {
}
