/*
 * APEZProvider subclass whose only override names the authority the provider answers on.
 */
package org.dordaren.duchu.junior.sw;

import com.android.vending.expansion.zipfile.APEZProvider;

public class ZipFileContentProvider extends APEZProvider {

    @Override
    public String getAuthority() {
        return "com.quadazo.junior.se.provider.ZipFileContentProvider";
    }

}
