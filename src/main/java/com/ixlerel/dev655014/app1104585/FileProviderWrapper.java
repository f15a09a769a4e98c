/*
 * Adds nothing to FileProvider, so every behavior is inherited.
 */
package com.ixlerel.dev655014.app1104585;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
