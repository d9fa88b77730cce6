/*
 * Shows a dialog docked to the bottom of the screen that lets the user pick a province, then a
 * city, then an area from one flat list of AddressArea entries. Builder.create sorts the enabled
 * entries into a province list and two maps of child lists. It then drives a single ListView
 * through three levels tracked in currentLevel: a province pick loads its cities, a city pick
 * loads its areas, and an area pick builds a ThreeLevelAddressInfo for the registered callback and
 * listener. Three tab buttons above the list jump back to a level. loadCities and loadAreas write
 * the Builder's id and name fields that the final pick reads.
 */
package com.melnotix.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotix.base.bean.ThreeLevelAddressInfo;
import com.melnotix.base.bean.base.AddressArea;
import com.melnotix.component.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省市区选择
 *
 */
public final class AddressChooseDialog extends Dialog {

    /**
     * Renders one level of AddressArea entries as rows with a name and a check mark. It reads each
     * entry's selected flag on every bind, so callers change the highlight by calling setSelected
     * on the list's entries and then setting a new adapter.
     */
    static final class AddressAdapter extends BaseAdapter {
        public AddressAdapter(Context context, List<AddressArea> list) {
            super();
            this.context = context;
            this.areas = list;
        }

        @Override
        public final int getCount() {
            return this.areas.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.areas.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row position doubles as the id, since entries carry no numeric key that the list
            // needs.
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            View view2;
            // A fresh row is inflated only when the ListView has no recycled view to offer; the
            // holder is stored as the tag so later binds skip the findViewById lookups.
            if (view == null) {
                viewHolder = new ViewHolder();
                view2 = View.inflate(this.context,R.layout.item_choose_address, null);
                viewHolder.nameTv =(TextView) view2.findViewById(R.id.choose_add_name_tv);
                viewHolder.choosedIv = (ImageView) view2.findViewById(R.id.choose_add_choosed_iv);
                view2.setTag(viewHolder);
            } else {
                // Recycled rows were all built in the branch above, so their tag is always a
                // ViewHolder.
                viewHolder = (ViewHolder) view.getTag();
                view2 = view;
            }

            AddressArea addressArea = this.areas.get(position);
            viewHolder.nameTv.setText(addressArea.getName());
            // Both branches set color and visibility, because a recycled row may still carry the
            // highlight of the entry it showed before.
            if (addressArea.isSelected()) {
                viewHolder.nameTv.setTextColor(this.context.getResources().getColor(R.color.main_colors));
                viewHolder.choosedIv.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.nameTv.setTextColor(this.context.getResources().getColor(R.color.common_font_d_black));
                // INVISIBLE rather than GONE keeps the check mark's space, so names stay aligned
                // whether or not a row is selected.
                viewHolder.choosedIv.setVisibility(View.INVISIBLE);
            }
            return view2;
        }

        private Context context;

        /**
         * 地址数组
         */
        private List<AddressArea> areas = new ArrayList<>();

        /**
         * Caches the two child views of one row so rebinding a recycled row costs no view lookups.
         */
        public final class ViewHolder {

            /**
             * 地址
             */
            TextView nameTv;

            /**
             * 是否被选中
             */
            ImageView choosedIv;
        }
    }

    /**
     * callback
     *
     */
    public interface AddressCallback {
        /**
         * Receives the dialog itself as well as the picked address, so the receiver decides
         * whether to dismiss it.
         */
        void callback(Dialog arg1, ThreeLevelAddressInfo addressInfo);
    }

    /**
     * Collects the title, button text and listeners, and also holds the whole picking state once
     * create has run. That state includes the grouped address data, the three visible lists, the
     * tab views and the ids and names picked so far. One Builder therefore serves one dialog.
     */
    public static final class Builder {

        /**
         * Clears the selected flag on every entry, so exactly one entry is highlighted after the
         * caller selects the new one. Does nothing on a null or empty list.
         */
        static void clearSelection(ArrayList<AddressArea> arrayList) {
            if (!(arrayList == null || arrayList.size() <= 0 || arrayList == null)) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    arrayList.get(i).setSelected(false);
                }
            }
        }

        /**
         * Splits the flat list by levelOf. Provinces go in order into provinceList. Cities are
         * grouped in cityMap under their level2 value, and areas in areaMap under their level3
         * value. Disabled entries (level 3) are dropped. Nothing here clears the collections, so
         * each create call on the same Builder appends the entries again.
         */
        private void groupByLevel(ArrayList<AddressArea> arrayList) {
            if (arrayList != null && arrayList.size() != 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    AddressArea addressArea = arrayList.get(i);
                    if (levelOf(addressArea) == 0) {
                        this.provinceList.add(addressArea);
                    } else if (levelOf(addressArea) == 1) {
                        // loadCities looks this map up by the province's id, so a city is
                        // reachable only if its level2 equals its province's id.
                        ArrayList<AddressArea> cities = this.cityMap.get(addressArea.getLevel2());
                        if (cities == null) {
                            ArrayList<AddressArea> newCities = new ArrayList<>();
                            newCities.add(addressArea);
                            this.cityMap.put(addressArea.getLevel2(), newCities);
                        } else {
                            cities.add(addressArea);
                        }
                    } else if (levelOf(addressArea) == 2) {
                        // loadAreas looks this map up by the city's id, so an area is reachable
                        // only if its level3 equals its city's id.
                        ArrayList<AddressArea> areas = this.areaMap.get(addressArea.getLevel3());
                        if (areas == null) {
                            ArrayList<AddressArea> newAreas = new ArrayList<>();
                            newAreas.add(addressArea);
                            this.areaMap.put(addressArea.getLevel3(), newAreas);
                        } else {
                            areas.add(addressArea);
                        }
                    }
                }
            }
        }

        /**
         * Classifies an entry by which level strings are filled, using TextUtils.isEmpty so null
         * and "" count alike. Examples: level1 "a", level2 empty gives 0; level1 "a", level2 "b",
         * level3 empty gives 1; all three filled gives 2. An entry with an empty level1 also falls
         * through to 2.
         */
        private static int levelOf(AddressArea addressArea) {
            int level;
            // Any enable value other than 1 yields 3, which groupByLevel ignores, so the entry
            // never appears in any list.
            if (addressArea.getEnable() != 1) {
                return 3;
            }
            if (TextUtils.isEmpty(addressArea.getLevel1()) || !TextUtils.isEmpty(addressArea.getLevel2())) {
                if (TextUtils.isEmpty(addressArea.getLevel1()) || TextUtils.isEmpty(addressArea.getLevel2()) || !TextUtils.isEmpty(addressArea.getLevel3())) {
                    level = 2;
                } else {
                    level = 1;
                }
            } else {
                level = 0;
            }
            return level;
        }

        /**
         * Opens the dialog on the area level with the given address already highlighted. The
         * province and city tabs get their names from the loadCities and loadAreas calls this
         * makes. Each index defaults to 0 when no id matches, so an unknown id selects the first
         * entry of that level.
         */
        private void preselect(ArrayList<AddressArea> addressAreaList, ThreeLevelAddressInfo addressInfo) {
            int provinceIndex;
            int cityIndex = 0;
            int areaIndex = 0;
            if (this.provinceList == null || this.provinceList.size() <= 0) {
                provinceIndex = 0;
            } else {
                int size = this.provinceList.size();
                int found = 0;
                // Scans the whole list without breaking, so with duplicate ids the last match
                // wins. Example: ids "11","12","13" with target "12" give index 1.
                for (int j = 0; j < size; j++) {
                    AddressArea addressArea = this.provinceList.get(j);
                    if (addressInfo.getProvinceId() != null && addressInfo.getProvinceId().equals(addressArea.getId())) {
                        found = j;
                    }
                }
                provinceIndex = found;
            }
            clearSelection(this.provinceList);
            // create adds a blank placeholder before calling this when no province exists, so
            // index 0 is always valid here.
            this.provinceList.get(provinceIndex).setSelected(true);
            // loadCities also sets provinceId, which the loadAreas call below needs to find the
            // city list.
            this.cityList = loadCities(provinceIndex);
            if (this.cityList != null && this.cityList.size() > 0) {
                int size = this.cityList.size();
                for (int j = 0; j < size; j++) {
                    AddressArea addressArea2 = this.cityList.get(j);
                    if (addressInfo.getCityId() != null && addressInfo.getCityId().equals(addressArea2.getId())) {
                        cityIndex = j;
                    }
                }
            }
            // loadCities never returns an empty list (at worst a one-entry placeholder), so
            // selecting index 0 cannot fail.
            clearSelection(this.cityList);
            this.cityList.get(cityIndex).setSelected(true);
            // The city is re-read from cityMap under provinceId at cityIndex, which matches
            // cityList whenever cityList came from that map.
            this.areaList = loadAreas(addressAreaList, cityIndex);
            if (this.areaList != null && this.areaList.size() > 0) {
                int size2 = this.areaList.size();
                for (int j = 0; j < size2; j++) {
                    AddressArea addressArea3 = this.areaList.get(j);
                    if (addressInfo.getAreaId() != null && addressInfo.getAreaId().equals((addressArea3).getId())) {
                        areaIndex = j;
                    }
                }
            }
            clearSelection(this.areaList);
            this.areaList.get(areaIndex).setSelected(true);
            this.addressList.setAdapter(new AddressAdapter(this.context, this.areaList));
            // Moves to the area level, so the next item click is treated as the final pick.
            this.currentLevel = 3;
        }

        public Builder(Context context) {
            this.context = context;
        }

        private String title;
        private String positiveText;

        /**
         * callback
         */
        private DialogInterface.OnClickListener positiveListener;
        
        /**
         * Province id to its cities, filled by groupByLevel. loadCities returns these lists
         * themselves, so selection flags set on cityList stay on the shared entries between
         * visits.
         */
        private HashMap<String, ArrayList<AddressArea>> cityMap = new HashMap<>();
        /**
         * City id to its areas, filled by groupByLevel and handed out by loadAreas in the same
         * shared way.
         */
        private HashMap<String, ArrayList<AddressArea>> areaMap = new HashMap<>();
        private ArrayList<AddressArea> addressData;
        /**
         * Which list the ListView shows and how a click is handled: 1 provinces, 2 cities of the
         * chosen province, 3 areas of the chosen city.
         */
        int currentLevel = 1;
        TextView provinceButton;
        View provinceLine;
        TextView cityButton;
        View cityLine;
        ArrayList<AddressArea> provinceList = new ArrayList<>();
        ArrayList<AddressArea> cityList = new ArrayList<>();
        ArrayList<AddressArea> areaList = new ArrayList<>();
        TextView areaButton;
        View areaLine;

        /**
         * The ids and names picked so far. loadCities resets and sets the province pair, loadAreas
         * the city pair, and the area click the area pair. The final result is assembled from all
         * six.
         */
        String provinceId = "";
        String provinceName = "";
        String cityId = "";
        String cityName = "";
        String areaId = "";
        String areaName = "";
        AddressCallback callback;
        /**
         * The one ListView reused for all three levels; each level change swaps in a new
         * AddressAdapter.
         */
        ListView addressList;

        public final Builder setTitle(int i) {
            this.title = (String)this.context.getText(i);
            return this;
        }

        public final Builder setTitle(String str) {
            this.title = str;
            return this;
        }

        public final Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
            this.positiveText = (String)this.context.getText(i);
            this.positiveListener = onClickListener;
            return this;
        }

        public final Builder setPositiveButton(String str, DialogInterface.OnClickListener onClickListener) {
            this.positiveText = str;
            this.positiveListener = onClickListener;
            return this;
        }

        /**
         * Registers the address callback instead of a DialogInterface listener. Both kinds can be
         * set on one Builder, and an area pick calls the callback first, then the listener.
         */
        public final Builder setPositiveButton(String str, AddressCallback callback) {
            this.positiveText = str;
            this.callback = callback;
            return this;
        }

        /**
         * Builds and wires the dialog but does not show it. Pass a complete addressInfo (all three
         * ids non-null) to open on the area level with that address selected; otherwise it opens
         * on the province list.
         */
        public final AddressChooseDialog create(ArrayList<AddressArea> list, ThreeLevelAddressInfo addressInfo) {
            this.addressData = list;
            // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
            final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            final AddressChooseDialog addressChooseDialog = new AddressChooseDialog(this.context, R.style.Dialog);
            View inflate = layoutInflater.inflate(R.layout.choose_add_layout, (ViewGroup) null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
            // content.
            addressChooseDialog.setContentView(inflate, new ViewGroup.LayoutParams(-1, -2));
            ((TextView) inflate.findViewById(R.id.title)).setText(this.title);
            this.addressList = (ListView) inflate.findViewById(R.id.choose_add_list);
            this.provinceButton = (TextView) inflate.findViewById(R.id.province_btn);
            this.cityButton = (TextView) inflate.findViewById(R.id.city_btn);
            this.areaButton = (TextView) inflate.findViewById(R.id.area_btn);
            this.provinceLine = inflate.findViewById(R.id.province_line);
            this.cityLine = inflate.findViewById(R.id.city_line);
            this.areaLine = inflate.findViewById(R.id.area_line);
            ((ImageView) inflate.findViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    addressChooseDialog.dismiss();
                }
            });
            // The list height is fixed at the screen height divided by 2.5 and truncated, for
            // example 1920 px gives 768 px, so long lists scroll inside the dialog.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (this.context.getResources().getDisplayMetrics().heightPixels / 2.5));
            this.addressList.setLayoutParams(layoutParams);
            Window window = addressChooseDialog.getWindow();
            // 80 is Gravity.BOTTOM. The window is made full width with no decor padding so the
            // sheet spans the screen edge to edge.
            window.setGravity(80);
            window.setWindowAnimations(R.style.mystyle);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
            groupByLevel(list);
            // Guarantees at least one province entry, so later get(0) calls on provinceList cannot
            // fail when the data holds no provinces.
            if (this.provinceList.size() == 0) {
                AddressArea addressArea = new AddressArea();
                addressArea.setName("");
                this.provinceList.add(addressArea);
            }
            // A partial address (any id null) cannot be preselected level by level, so the dialog
            // starts at the province list.
            if (addressInfo == null || addressInfo.getProvinceId() == null || addressInfo.getCityId() == null || addressInfo.getAreaId() == null) {
                this.addressList.setAdapter(new AddressAdapter(this.context, this.provinceList));
                this.currentLevel = 1;
            } else {
                preselect(list, addressInfo);
                this.currentLevel = 3;
            }

            // One click handler serves all levels, branching on currentLevel: each pick below the
            // area level highlights the row, loads the next level and advances.
            this.addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int i,
                        long j) {

                    if (Builder.this.currentLevel == 1) {
                        Builder.this.clearSelection(Builder.this.provinceList);

                        Builder.this.provinceList.get(i).setSelected(true);
                        // Passes the row index, which loadCities reads from provinceList; this is
                        // valid because the list on screen at level 1 is provinceList.
                        Builder.this.cityList = Builder.this.loadCities(i);
                        Builder.this.addressList.setAdapter(new AddressAdapter(Builder.this.context,
                                Builder.this.cityList));
                        Builder.this.currentLevel = 2;
                    } else if (Builder.this.currentLevel == 2) {
                        Builder.this.clearSelection(Builder.this.cityList);

                        Builder.this.cityList.get(i).setSelected(true);
                        // Passes the row index, which loadAreas resolves through cityMap under the
                        // provinceId left by the previous loadCities call.
                        Builder.this.areaList = Builder.this.loadAreas(list, i);
                        Builder.this.addressList.setAdapter(new AddressAdapter(Builder.this.context,
                                Builder.this.areaList));
                        Builder.this.currentLevel = 3;
                    } else if (Builder.this.currentLevel == 3) {
                        final Builder builder = Builder.this;
                        final AddressChooseDialog dialog = addressChooseDialog;
                        // Guards against an index beyond the current area list; such a click is
                        // silently ignored.
                        if (builder.areaList != null && builder.areaList.size() > i) {
                            AddressArea addressArea = builder.areaList.get(i);

                            // If the entry is null, getId throws and both area fields fall back to
                            // empty strings instead of crashing the click.
                            try {
                                builder.areaId = addressArea.getId();
                                builder.areaName = addressArea.getName();
                            } catch (Exception e) {
                                builder.areaId = "";
                                builder.areaName = "";
                            }

                            // The result combines the ids and names left by the last loadCities
                            // and loadAreas calls with the area just picked. The dialog stays
                            // open; the callback receives it so it can dismiss it. Without a
                            // callback or positive listener the pick has no effect.
                            ThreeLevelAddressInfo addressInfo = new ThreeLevelAddressInfo();
                            addressInfo.setProvinceId(builder.provinceId);
                            addressInfo.setProvinceName(builder.provinceName);
                            addressInfo.setCityId(builder.cityId);
                            addressInfo.setCity(builder.cityName);
                            addressInfo.setAreaId(builder.areaId);
                            addressInfo.setArea(builder.areaName);

                            if (builder.callback != null) {
                                builder.callback.callback(dialog, addressInfo);
                            }
                            // The listener is told BUTTON_POSITIVE, so a DialogInterface listener
                            // reacts to an area pick as if the positive button were pressed.
                            if (builder.positiveListener != null) {
                                builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    }
                }
            });

            // The tab clicks only switch which stored list is shown and set the level; they do not
            // reload data, so returning to an earlier level keeps the entries already picked
            // highlighted.
            this.provinceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Builder.this.provinceButton.setTextColor(Builder.this.context.getResources()
                            .getColor(R.color.main_colors));

                    Builder.this.provinceLine.setVisibility(View.VISIBLE);
                    Builder.this.addressList.setAdapter(new AddressAdapter(Builder.this.context,
                            Builder.this.provinceList));
                    Builder.this.currentLevel = 1;
                    // With the level now 1, this branch dims the city and area tabs and hides
                    // their underlines, leaving only the province tab highlighted.
                    if (Builder.this.currentLevel == 1) {
                        Builder.this.cityButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));
                        Builder.this.cityLine.setVisibility(4);

                        Builder.this.areaButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.areaLine.setVisibility(View.INVISIBLE);
                    } else if (Builder.this.currentLevel == 2) {
                        Builder.this.provinceButton.setTextColor(Builder.this.context
                                .getResources().getColor(
                                        R.color.common_font_d_black));

                        Builder.this.provinceLine.setVisibility(View.INVISIBLE);
                        Builder.this.areaButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.areaLine.setVisibility(View.INVISIBLE);
                    } else if (Builder.this.currentLevel == 3) {
                        Builder.this.provinceButton.setTextColor(Builder.this.context
                                .getResources().getColor(
                                        R.color.common_font_d_black));

                        Builder.this.provinceLine.setVisibility(View.INVISIBLE);
                        Builder.this.cityButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.cityLine.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // Shows the current cityList as it was last loaded and marks the city tab; a city pick
            // from here loads areas again.
            this.cityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Builder.this.cityButton.setTextColor(Builder.this.context.getResources()
                            .getColor(R.color.main_colors));


                    Builder.this.cityLine.setVisibility(View.VISIBLE);
                    Builder.this.addressList.setAdapter(new AddressAdapter(Builder.this.context,
                            Builder.this.cityList));
                    Builder.this.currentLevel = 2;
                    // With the level set to 2 just above, the second branch runs: it dims the
                    // province and area tabs.
                    if (Builder.this.currentLevel == 1) {
                        Builder.this.cityButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.cityLine.setVisibility(View.INVISIBLE);
                        Builder.this.areaButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.areaLine.setVisibility(View.INVISIBLE);
                    } else if (Builder.this.currentLevel == 2) {
                        Builder.this.provinceButton.setTextColor(Builder.this.context
                                .getResources().getColor(
                                        R.color.common_font_d_black));

                        Builder.this.provinceLine.setVisibility(View.INVISIBLE);
                        Builder.this.areaButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.areaLine.setVisibility(View.INVISIBLE);
                    } else if (Builder.this.currentLevel == 3) {
                        Builder.this.provinceButton.setTextColor(Builder.this.context
                                .getResources().getColor(
                                        R.color.common_font_d_black));

                        Builder.this.provinceLine.setVisibility(View.INVISIBLE);
                        Builder.this.cityButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.cityLine.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // Shows the current areaList as it was last loaded; an area pick from here ends the
            // flow through the item click handler.
            this.areaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Builder.this.areaButton.setTextColor(Builder.this.context.getResources()
                            .getColor(R.color.main_colors));

                    Builder.this.areaLine.setVisibility(View.VISIBLE);
                    Builder.this.addressList.setAdapter(new AddressAdapter(Builder.this.context,
                            Builder.this.areaList));
                    Builder.this.currentLevel = 3;
                    // With the level set to 3 just above, the third branch runs: it dims the
                    // province and city tabs.
                    if (Builder.this.currentLevel == 1) {
                        Builder.this.cityButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.cityLine.setVisibility(View.INVISIBLE);
                        Builder.this.areaButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.areaLine.setVisibility(View.INVISIBLE);
                    } else if (Builder.this.currentLevel == 2) {
                        Builder.this.provinceButton.setTextColor(Builder.this.context
                                .getResources().getColor(
                                        R.color.common_font_d_black));

                        Builder.this.provinceLine.setVisibility(View.INVISIBLE);
                        Builder.this.areaButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.areaLine.setVisibility(View.INVISIBLE);
                    } else if (Builder.this.currentLevel == 3) {

                        Builder.this.provinceButton.setTextColor(Builder.this.context
                                .getResources().getColor(
                                        R.color.common_font_d_black));

                        Builder.this.provinceLine.setVisibility(View.INVISIBLE);
                        Builder.this.cityButton.setTextColor(Builder.this.context.getResources()
                                .getColor(R.color.common_font_d_black));

                        Builder.this.cityLine.setVisibility(View.INVISIBLE);
                    }
                }
            });

            return addressChooseDialog;
        }

        /**
         * Returns the cities of the province at provinceIndex and updates the tabs: the province
         * tab shows its name, the city tab shows the prompt in the highlight color, and the area
         * tab is hidden. Whenever no cities are found it returns a fresh one-entry list holding a
         * blank placeholder, so callers can always select index 0.
         */
        ArrayList<AddressArea> loadCities(int provinceIndex) {
            ArrayList<AddressArea> cityList = new ArrayList<>();
            AddressArea addressArea = new AddressArea();
            addressArea.setName("");
            cityList.add(addressArea);

            // The province pair is reset before the lookup, so an early return leaves it empty
            // rather than holding an earlier pick.
            provinceId = "";
            provinceName = "";

            if (Builder.this.provinceList == null || Builder.this.provinceList.size() == 0) {
                return cityList;
            }

            AddressArea province = Builder.this.provinceList.get(provinceIndex);

            // Returning here skips the tab updates, so the tabs keep whatever they showed before.
            if (province == null) {
                return cityList;
            } else {
                provinceId = province.getId();
                provinceName = province.getName();
            }

            Builder.this.provinceButton.setText(provinceName);
            Builder.this.provinceButton.setVisibility(View.VISIBLE);
            Builder.this.provinceButton.setTextColor(Builder.this.context.getResources().getColor(
                    R.color.common_font_d_black));
            Builder.this.provinceLine.setVisibility(View.INVISIBLE);

            Builder.this.cityButton.setText("请选择");
            Builder.this.cityButton.setVisibility(View.VISIBLE);
            Builder.this.cityButton.setTextColor(Builder.this.context.getResources().getColor(
                    R.color.main_colors));
            Builder.this.cityLine.setVisibility(View.VISIBLE);
            Builder.this.areaButton.setVisibility(View.INVISIBLE);
            Builder.this.areaLine.setVisibility(View.INVISIBLE);

            // A province without an id cannot key cityMap, so it gets the placeholder list.
            if (TextUtils.isEmpty(provinceId)) {
                return cityList;
            }

            ArrayList<AddressArea> cities = Builder.this.cityMap.get(provinceId);

            if (cities == null || cities.size() == 0) {
                return cityList;
            } else {
                // The map's own list is returned, not a copy, so selection changes the caller
                // makes persist in cityMap.
                return cities;
            }
        }

        /**
         * Resolves the city at cityIndex in the current province's city list and returns its
         * areas. It also updates the tabs: the city tab shows its name, the province tab is
         * dimmed, and the area tab shows the prompt. cityIndex must lie within that city list. The
         * addressData argument serves only as an emptiness check.
         */
        ArrayList<AddressArea> loadAreas(ArrayList<AddressArea> addressData, int cityIndex) {
            ArrayList<AddressArea> areaList = new ArrayList<>();
            AddressArea addressArea = new AddressArea();
            addressArea.setName("");
            areaList.add(addressArea);

            // The city pair is reset first, so any early return below leaves it empty for the
            // final result.
            cityId = "";
            cityName = "";

            if (addressData == null || addressData.size() == 0) {
                return areaList;
            }

            // Depends on provinceId set by the last loadCities call; an empty provinceId means no
            // province with an id was loaded, so there is nothing to look up.
            if (Builder.this.cityMap == null || Builder.this.cityMap.size() == 0
                    || TextUtils.isEmpty(provinceId)) {
                return areaList;
            }

            if (Builder.this.cityMap.get(provinceId) == null) {
                return areaList;
            }

            // Example: a province keyed "11" with cities [X, Y] and cityIndex 1 sets the city pair
            // from Y, then looks up areaMap under Y's id.
            if (Builder.this.cityMap.get(provinceId).get(cityIndex) == null) {
                return areaList;
            } else {
                cityId = Builder.this.cityMap.get(provinceId).get(cityIndex).getId();
                cityName = Builder.this.cityMap.get(provinceId).get(cityIndex).getName();
            }

            Builder.this.cityButton.setText(cityName);
            Builder.this.cityButton.setVisibility(View.VISIBLE);
            Builder.this.cityButton.setTextColor(Builder.this.context.getResources().getColor(
                    R.color.common_font_d_black));
            Builder.this.cityLine.setVisibility(View.INVISIBLE);
            Builder.this.provinceLine.setVisibility(View.INVISIBLE);
            Builder.this.provinceButton.setTextColor(Builder.this.context.getResources().getColor(
                    R.color.common_font_d_black));

            Builder.this.areaButton.setText("请选择");
            Builder.this.areaButton.setVisibility(View.VISIBLE);
            Builder.this.areaButton.setTextColor(Builder.this.context.getResources().getColor(
                    R.color.main_colors));
            Builder.this.areaLine.setVisibility(View.VISIBLE);

            // A city without an id cannot key areaMap, so the placeholder list is returned with
            // the tabs already updated.
            if (TextUtils.isEmpty(cityId)) {
                return areaList;
            }

            ArrayList<AddressArea> areas = Builder.this.areaMap.get(cityId);

            if (areas == null || areas.size() == 0) {
                return areaList;
            } else {
                // As with cities, the stored list is returned, so area selection flags stay on the
                // entries in areaMap.
                return areas;
            }
        }

        Context context;
    }

    public AddressChooseDialog(Context context) {
        super(context);
    }

    /**
     * The second argument is a theme resource id; create passes R.style.Dialog here.
     */
    public AddressChooseDialog(Context context, int i) {
        super(context, i);
    }
}
