// Stand-in for the chenenyu Router's RouteStatus.
package com.chenenyu.router;

public enum RouteStatus { SUCCEED, INTERCEPTED, NOT_FOUND, FAILED }
