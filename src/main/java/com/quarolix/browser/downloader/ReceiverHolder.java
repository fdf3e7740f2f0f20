/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quarolix.browser.downloader;

class ReceiverHolder {

}
