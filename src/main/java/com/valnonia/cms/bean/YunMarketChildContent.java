/*
 * Expands a list of horizontal content modules into separate entries. Each module gets this bean's
 * id, a fixed key and its list index as sort order, then loads itself into the same modeData.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class YunMarketChildContent extends CMSBaseMode {

    private ArrayList<YunMarketChildContentHorizontal> content;

    public ArrayList<YunMarketChildContentHorizontal> getContent() {
        return content;
    }

    public void setContent(ArrayList<YunMarketChildContentHorizontal> content) {
        this.content = content;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> modeData) {
        // Every non-empty content list is expanded. With no entries, nothing at all
        // is forwarded.
        if (StringUtils2.ListNotNull(content)) {
            for (int i=0;i<content.size();i++) {
                YunMarketChildContentHorizontal module = content.get(i);
                // Null slots are skipped but still use up an index, so with [a, null, b] the sort
                // values are 0 and 2.
                if (module != null) {
                    module.setId(getId());
                    module.setMySort(i);
                    module.setKey("localYunMarketChildContentHorizontal");
                    module.loadData(modeData);
                }
            }
        }
    }

}
