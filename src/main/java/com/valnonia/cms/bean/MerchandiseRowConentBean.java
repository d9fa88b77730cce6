/*
 * Splits a flat merchandise list into consecutive pairs and hands each pair to loadData as its own
 * Merchs module, which shares this bean's id and a fixed key. Each merchandise's position is set
 * to its index in the flat list before it is paired, so every pair keeps its place in the original
 * order.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.common.ValnoniaMerch;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class MerchandiseRowConentBean extends CMSBaseMode {

    private ArrayList<ValnoniaMerch> merchandises;

    public ArrayList<ValnoniaMerch> getMerchandises() {
        return merchandises;
    }

    public void setMerchandises(ArrayList<ValnoniaMerch> merchandises) {
        this.merchandises = merchandises;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> modeData) {
        if (StringUtils2.ListNotNull(merchandises) && merchandises.size()>0){
            // Integer division drops a trailing odd item. With 5 merchandises, size is 2, the
            // pairs are indexes 0-1 and 2-3, and index 4 is left out.
            int size=merchandises.size()/2;
            for (int i=0;i<size;i++) {
                ArrayList<ValnoniaMerch> merchandisesTemp;
                try {
                    merchandisesTemp=new ArrayList<>();
                    ValnoniaMerch topMerch = merchandises.get(i * 2 + 0);
                    ValnoniaMerch bottomMerch = merchandises.get(i * 2 + 1);
                    topMerch.setPosition(i * 2 + 0);
                    bottomMerch.setPosition(i * 2 + 1);
                    merchandisesTemp.add(0, topMerch);
                    merchandisesTemp.add(1, bottomMerch);
                    final Merchs merchs = new Merchs();
                    merchs.setMerchandises(merchandisesTemp);
                    merchs.setKey("localMerchandiseRowMerchs");
                    merchs.setId(getId());
                    merchs.loadData(modeData);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }
}
