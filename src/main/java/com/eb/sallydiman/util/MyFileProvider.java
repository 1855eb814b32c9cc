/*
 * Subclasses FileProvider with no overrides; FileUtil requests share Uris through it.
 */
package com.eb.sallydiman.util;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
