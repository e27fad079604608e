/*
 * Runs a five-page emoji keyboard. Every page is inflated once in the constructor and kept in
 * pageViews, and the ViewPager attaches and detaches those same views instead of building new
 * ones. One shared click listener turns an emoji tap into a text span drawn as an image and
 * appends it to the input field; the delete button on each page sends a delete key to that field
 * instead. A row of indicator images, one per page, follows the selected page through a
 * page-change listener. The constructor also sizes the pager to the first page's height and hides
 * the outer container, so the caller has to show it later.
 */
package com.bellatro.client.android.jmessage.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.jmessage.chat.message.SmileyParser;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the pre-built pages by position; the page views are created once and reused for the life
 * of the adapter.
 */
public class FacePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ViewGroup indicatorContainer;
    private ViewPager viewPager;
    private ViewGroup pageContainer;
    /**
     * Target of every emoji insert and delete; it may be null, in which case clicks only update
     * the icon size.
     */
    private EditText inputEditText;

    /**
     * Pages in pager order; its size is the page count, and it is filled before the indicator loop
     * reads getCount().
     */
    private final List<View> pageViews = new ArrayList<View>();
    /**
     * Indicator images kept in the same order as pageViews, so indicatorViews.get(i) marks page i.
     */
    private final List<ImageView> indicatorViews = new ArrayList<ImageView>();

    private View facePage1;
    private View facePage2;
    private View facePage3;
    private View facePage4;
    private View facePage5;

    /**
     * A single listener shared by every emoji cell and every delete button on all five pages; it
     * tells them apart by view id.
     */
    private final View.OnClickListener faceClickListener = new View.OnClickListener() {

        // Pixel side length of the scaled emoji bitmaps, computed on the first click rather than
        // in the constructor.
        private int iconSize;
        private boolean sizeReady = false;

        // Decodes the drawable for resId, scales it to an iconSize square and wraps it in an
        // ImageSpan over the whole of text. The editable therefore holds the emoji's text code
        // while the field draws the bitmap in its place.
        private SpannableString buildSmileySpan(String text, int resId) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);

            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
            // createScaledBitmap can hand back the source bitmap when no scaling is needed, so the
            // source is recycled only when a separate copy was made; recycling the returned bitmap
            // would leave the span with nothing to draw.
            if (newBitmap != bitmap) {
                bitmap.recycle();
            }
            ImageSpan imageSpan = new ImageSpan(context, newBitmap);
            SpannableString spannableString = new SpannableString(text);
            // The span runs from 0 to text.length(), so the whole code is replaced on screen.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right beside it from being pulled into the
            // image.
            spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        // Converts 20 dp to pixels with the screen density through DisplayUtil.dip2px. It always
        // returns true so that its result can set sizeReady.
        private boolean initIconSize() {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            iconSize = DisplayUtil.dip2px(20.0F, dm.density);
            return true;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Computes the size only once; every later click reuses the cached iconSize.
            if (!sizeReady) {
                sizeReady = initIconSize();
            }
            int viewId = v.getId();
            // Each page's delete button has the same id, face_del, so one branch covers all five
            // pages.
            if (viewId == R.id.face_del) {
                if (inputEditText != null) {
                    // Feeds a synthetic KEYCODE_DEL down event to the field, so it removes text
                    // the same way the hardware delete key does, one step at a time.
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(
                            KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            } else {
                // Maps the tapped view id to its text code. An id with no entry gives no text, and
                // nothing is appended.
                String text = SmileyParser.textById.get(viewId);
                if (StringUtils.isNotEmpty(text) && inputEditText != null) {
                	// Looks up the drawable resource for that code and appends the span at the end
                	// of the field, not at the cursor.
                	inputEditText.append(buildSmileySpan(text, SmileyParser.drawableByText.get(text)));
                }

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * All views are supplied by the caller. setupViews runs at once, so indicatorContainer,
     * viewPager and pageContainer must be non-null and ready when the adapter is built.
     */
    public FacePagerAdapter(Context context, EditText inputEditText, ViewGroup indicatorContainer, ViewPager viewPager, ViewGroup pageContainer) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.indicatorContainer = indicatorContainer;
        this.viewPager = viewPager;
        this.pageContainer = pageContainer;
        this.inputEditText = inputEditText;
        setupViews();
    }

    /**
     * Inflates the pages, wires the clicks, builds the indicators and sizes the pager. Pages must
     * be added to pageViews before the indicator loop, because that loop takes its bound from
     * getCount().
     */
    private void setupViews(){
        // The pages are inflated with no parent, so they get no layout params from a container;
        // ViewPager supplies its own when it adds them.
        facePage1 = inflater.inflate(R.layout.include_qq_face_1, null);
        facePage2 = inflater.inflate(R.layout.include_qq_face_2, null);
        facePage3 = inflater.inflate(R.layout.include_qq_face_3, null);
        facePage4 = inflater.inflate(R.layout.include_qq_face_4, null);
        facePage5 = inflater.inflate(R.layout.include_qq_face_5, null);

        facePage1.setBackgroundResource(R.color.transparent);
        facePage2.setBackgroundResource(R.color.transparent);
        facePage3.setBackgroundResource(R.color.transparent);
        facePage4.setBackgroundResource(R.color.transparent);
        facePage5.setBackgroundResource(R.color.transparent);

        pageViews.add(facePage1);
        pageViews.add(facePage2);
        pageViews.add(facePage3);
        pageViews.add(facePage4);
        pageViews.add(facePage5);

        // Page 1 carries emoji ids smiley_0 to smiley_19 plus a delete button. Pages 2 to 4
        // continue in blocks of twenty, and page 5 holds smiley_80 to smiley_89 plus a delete
        // button.
        facePage1.findViewById(R.id.smiley_0).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_1).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_2).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_3).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_4).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_5).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_6).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_7).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_8).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_9).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_10).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_11).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_12).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_13).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_14).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_15).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_16).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_17).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_18).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.smiley_19).setOnClickListener(faceClickListener);
        facePage1.findViewById(R.id.face_del).setOnClickListener(faceClickListener);

        facePage2.findViewById(R.id.smiley_20).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_21).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_22).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_23).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_24).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_25).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_26).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_27).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_28).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_29).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_30).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_31).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_32).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_33).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_34).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_35).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_36).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_37).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_38).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.smiley_39).setOnClickListener(faceClickListener);
        facePage2.findViewById(R.id.face_del).setOnClickListener(faceClickListener);

        facePage3.findViewById(R.id.smiley_40).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_41).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_42).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_43).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_44).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_45).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_46).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_47).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_48).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_49).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_50).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_51).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_52).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_53).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_54).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_55).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_56).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_57).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_58).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.smiley_59).setOnClickListener(faceClickListener);
        facePage3.findViewById(R.id.face_del).setOnClickListener(faceClickListener);

        facePage4.findViewById(R.id.smiley_60).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_61).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_62).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_63).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_64).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_65).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_66).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_67).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_68).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_69).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_70).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_71).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_72).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_73).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_74).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_75).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_76).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_77).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_78).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.smiley_79).setOnClickListener(faceClickListener);
        facePage4.findViewById(R.id.face_del).setOnClickListener(faceClickListener);

        facePage5.findViewById(R.id.smiley_80).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.smiley_81).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.smiley_82).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.smiley_83).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.smiley_84).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.smiley_85).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.smiley_86).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.smiley_87).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.smiley_88).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.smiley_89).setOnClickListener(faceClickListener);
        facePage5.findViewById(R.id.face_del).setOnClickListener(faceClickListener);

        // Clears any indicators already in the container, so repeated construction against the
        // same container does not stack extra rows.
        indicatorContainer.removeAllViews();
        // Adds one indicator per page; with five pages that makes five images, and only the first
        // starts focused because the pager opens on page 0.
        for (int current = 0; current < getCount(); current++) {
            View view = inflater.inflate(R.layout.image_pager_indicator, null);
            ImageView indicatorView = (ImageView) view
                    .findViewById(R.id.image);
            indicatorView
                    .setImageResource(R.drawable.pager_indicator);
            if (current == 0) {
                indicatorView.setImageResource(R.drawable.pager_indicator_focused);
            }
            indicatorViews.add(indicatorView);
            indicatorContainer.addView(view);
        }

        // Uses setOnPageChangeListener, which replaces any listener already on this pager, so the
        // indicators are the pager's only page listener.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Marks the selected index focused and resets every other index. For position 2
                // out of 5, image 2 becomes focused and images 0, 1, 3 and 4 go back to normal.
                for (int i = 0; i < indicatorViews.size(); i++) {
                    indicatorViews.get(position).setImageResource(R.drawable.pager_indicator_focused);
                    if (position != i) {
                        indicatorViews.get(i).setImageResource(R.drawable.pager_indicator);
                    }
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

        });

        ViewGroup.LayoutParams viewPagerParas = viewPager.getLayoutParams();
        // Measuring with (0, 0) means unspecified width and height, so page 1 reports its natural
        // height. The pager is fixed to that height, and no other page is measured.
        facePage1.measure(0, 0);
        viewPagerParas.height = facePage1.getMeasuredHeight();
        viewPager.setLayoutParams(viewPagerParas);

        // Leaves the emoji panel hidden after setup, so showing it is up to the caller.
        pageContainer.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Detaches the page from the pager but keeps it in pageViews, so the next instantiateItem for
     * that position adds the same view back. The container is cast to ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
            Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the cached view and returns that same view as the page key.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
