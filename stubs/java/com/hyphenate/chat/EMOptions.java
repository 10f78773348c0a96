// Stand-in for the Hyphenate chat SDK's EMOptions (nothing in it is needed by the stand-in).
package com.hyphenate.chat;

public class EMOptions {
}
