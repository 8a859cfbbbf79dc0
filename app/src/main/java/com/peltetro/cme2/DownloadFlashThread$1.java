/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltetro.cme2;

class DownloadFlashThread$1 {
}
