/*
 * Shows guide images from the intent in a full-screen pager, building one ImageView per URL up
 * front for the adapter to reuse. A tap opens that page's link through startClass and closes the
 * screen if the link is non-empty or the page is the last. Every close goes through finish, which
 * opens the main activity first.
 */
package com.valnonia.home.launcher;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.home.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AdGuideActivity extends ValnoNiaActivity {
	ArrayList<String> guideUrls = new ArrayList<String>();// 导购图
	ArrayList<String> guideLinkUrls = new ArrayList<String>();// 导购连接地址
	ArrayList<ImageView> imageViewList = new ArrayList<ImageView>();
	private ImageView[] imageViews;
	private ViewPager pager;
	private PagerAdapter pagerAdapter;
	private EdgeEffect leftEdge;
    private EdgeEffect rightEdge;
	@Override
	public int getViewId() {
		return R.layout.ad_guide_activity1;
	}

	@Override
	public void afterViews() {
		ColorUtils.setTranslucentStatus(this, true);
		ColorUtils.hideBottomUIMenu(this);
		// Both lists are read by the same index, so the link list must be at least as long as the
		// image list. LauncherActivity builds them in parallel.
		guideUrls = getIntent().getStringArrayListExtra("guide_urls");
		guideLinkUrls = getIntent().getStringArrayListExtra(
				"guide_linkurls");
		if (StringUtils2.ListNotNull(guideUrls)) {
			imageViews = new ImageView[guideUrls.size()];
			for (int i = 0; i < imageViews.length; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViews[i] = imageView;

				String url = guideUrls.get(i);
				if (url != null && url.endsWith(".gif")) {
					GlideImageUtils.displayGifImage(url, imageView);

				} else {
					GlideImageUtils.displayImage(url, imageView);
				}
				imageViewList.add(imageView);
			}
			pager = (ViewPager) findViewById(R.id.myviewpager2);
			pager.setVisibility(View.VISIBLE);
			try {
				// getDeclaredField searches only the pager's runtime class. A missing field is
				// caught, both edges stay null, and the page listener skips its edge handling.
				Field leftE = pager.getClass().getDeclaredField("mLeftEdge");
				Field rightE = pager.getClass().getDeclaredField("mRightEdge");
				if (leftE != null && rightE != null) {
					leftE.setAccessible(true);
					rightE.setAccessible(true);
					leftEdge = (EdgeEffect) leftE.get(pager);
					rightEdge = (EdgeEffect) rightE.get(pager);
				}

			} catch (Exception e) {
			    e.printStackTrace();
			}
			pagerAdapter = new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}

				@Override
				public int getCount() {
					if (guideUrls == null)
						return 0;
					else
						return guideUrls.size();
				}

				@Override
				public void destroyItem(ViewGroup container, int position,
										Object object) {
					// Views are cached, so removal just detaches the view for instantiateItem to
					// re-add later. Returning the view itself is what isViewFromObject compares
					// against.
					container.removeView(imageViewList.get(position));
				}

				@Override
				public Object instantiateItem(ViewGroup container,
											  final int position) {
					container.addView(imageViewList.get(position));
					imageViewList.get(position).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									startClass(
											guideLinkUrls.get(position),
											null);
									// Example with three pages: tapping index 0 with an empty link
									// stays on this screen, while tapping index 2 closes it even
									// with an empty link.
									if (!TextUtils
											.isEmpty(guideLinkUrls.get(position))
											|| position == imageViewList.size() - 1) {
										AdGuideActivity.this.finish();
									}
								}
							});
					return imageViewList.get(position);
				}
			};
			pager.setAdapter(pagerAdapter);
			pager.addOnPageChangeListener(pageChangeListener);
		} else {
			finish();
		}
	}
    @Override
    public void finish() {
        goToMainActivity(0);
        super.finish();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

		if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (leftEdge != null && rightEdge != null) {
                // Ending the left glow and zero-sizing both glows hides them. The right one is not
                // ended, so after a pull past the last page it still reports unfinished.
                leftEdge.finish();
                leftEdge.setSize(0, 0);
                rightEdge.setSize(0, 0);
            }
		}

		@Override
		public void onPageScrollStateChanged(int position) {
			// A scroll state change while the right glow is still active means the user dragged
			// beyond the last page, and that closes the guide.
			if (rightEdge != null && !rightEdge.isFinished()) {
                finish();
            }
		}
	};

}
