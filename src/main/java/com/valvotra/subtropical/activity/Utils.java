/*
 * Two static helpers: one copies a byte stream into another, and one gives each tab of a TabLayout
 * a custom text view titled from its ViewPager page.
 */
package com.valvotra.subtropical.activity;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valvotra.subtropical.R;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies in 1024-byte chunks until read returns -1; any exception ends the copy silently, and
     * neither stream is closed, so the caller keeps ownership of both.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }

    /**
     * Inflates one text view per adapter page and marks the current page selected; the TabLayout
     * must already hold a tab for each page, or getTabAt returns null.
     */
    public static void applyFontedTab(Activity act, ViewPager viewpager, TabLayout tabLayout) {
        for (int i = 0; i < viewpager.getAdapter().getCount(); i++) {
            TextView tabTextView = (TextView) act.getLayoutInflater().inflate(R.layout.item_tab, null);

            if (i == viewpager.getCurrentItem()) {
                tabTextView.setSelected(true);
            }
            tabTextView.setText(viewpager.getAdapter().getPageTitle(i));
            tabLayout.getTabAt(i).setCustomView(tabTextView);
        }
    }
}
