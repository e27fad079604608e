/*
 * A vertical editor whose direct children, in document order, are text fields and image blocks
 * (inflated RelativeLayouts that hold a DataImageView). buildTextAndHtmlImgFlag splits a string on
 * <img src=.../> tags into calls to insertText and insertImageByURL. Each image is fetched into a
 * file cache on one background thread, then shown on the main thread through mHandler. A backspace
 * at the start of a field joins that field to the previous one or removes the image before it.
 * buildEditData and getRichEditData walk the children in order to read the content back.
 * setIntercept(true) switches to read-only display, where tall images may be replaced by a
 * WebView.
 */
package com.bellatro.client.android.widget.androidrichtexteditor;

import android.text.TextUtils;
import android.animation.LayoutTransition;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadavik.R;
import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.dialog.SimpleItemsDialog;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.CacheFileNames;
import com.bellatro.client.android.service.BellatroApiService;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class RichTextEditor extends InterceptLinearLayout {
    private static final int EDIT_PADDING = 10; // edittext常规padding是10dp
    private static final int EDIT_FIRST_PADDING_TOP = 10; // 第一个edittext的paddingTop值

    /**
     * A counter shared by text fields and image layouts: each created view takes the next value.
     * An image's close button copies its layout's tag.
     */
    private int viewTagIndex = 1; // 新生的view都会打一个tag，对每个view来说，这个tag是唯一的。
    /**
     * Left and right padding for every field. init fills it through dip2px before it creates the
     * first field, so createEditText must not run before that.
     */
    private int editNormalPadding = 0;
    private LinearLayout allLayout; // 所有子view的容器
    private LayoutInflater inflater;
    private OnKeyListener keyListener; // 所有EditText的软键盘监听器
    private OnClickListener btnListener; // 图片右上角叉叉的监听器
    private OnFocusChangeListener focusListener; // 所有EditText的焦点监听listener
    public EditText firstEdit; // 第一个EditText
    /**
     * Updated by the focus listener and by backspace merges. hideKeyBoard uses this field's window
     * token, so it must stay non-null.
     */
    private EditText lastFocusEdit; // 最后聚焦的EditText

    private LayoutTransition mTransitioner; // 只在图片View添加或remove时，触发transition动画
    /**
     * The child index the removed image layout held. After removal, the views that were around the
     * image sit at index-1 and index.
     */
    private int disappearingImageIndex = 0; // 当删除图片时，图片的坐标

    private Context context;

    /**
     * Created in the constructor, so it posts to the thread that built the view; image results are
     * delivered there.
     */
    private Handler mHandler;

    // 加载图片的单线程执行器
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private LayoutClickListener mLayoutClickListener;

    /**
     * Set when a tall image is swapped for a WebView in read-only mode, and cleared by
     * removeAllViews.
     */
    private boolean hasWebViewFromShowData; // 显示数据时是否插入了WebView

    /**
     * When true, image URLs without a query string get a resize suffix based on the screen width;
     * see buildTextAndHtmlImgFlag.
     */
    public boolean isInProductDetailActivity = false;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private EditText addEditTextAtIndex(final int index, String editStr) {
        // The top padding comes from a dimension resource, not from EDIT_FIRST_PADDING_TOP. An
        // index of -1 appends the field at the end.
        EditText editText = createEditText("", getResources().getDimensionPixelSize(R.dimen.richtextedit_padding_top));
        editText.setText(editStr);

        // 请注意此处，EditText添加、或删除不触动Transition动画
        allLayout.setLayoutTransition(null);
        allLayout.addView(editText, index);
        allLayout.setLayoutTransition(mTransitioner);

        return editText;
    }

    /**
     * 生成文本输入框
     */
    private EditText createEditText(String hint, int paddingTop) {
        // Inflated with no parent, so layout params come from the addView call later.
        EditText editText = (EditText) inflater.inflate(R.layout.richtextedit_textview, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(viewTagIndex++);
        editText.setPadding(editNormalPadding, paddingTop, editNormalPadding, 0);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    /**
     * 生成图片View
     */
    private RelativeLayout createImageLayout() {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.richtextedit_imageview, null);
        layout.setTag(viewTagIndex++);
        // If the layout has a close button, that button gets the delete listener. If not, the
        // image itself does, and the listener then asks for confirmation in a dialog first.
        View closeView = layout.findViewById(R.id.image_close);
        if (closeView != null) {
            closeView.setTag(layout.getTag());
            closeView.setOnClickListener(btnListener);
        } else {
            // 直接点击图片，可以删除
            View imageView = layout.findViewById(R.id.edit_imageView);
            if (imageView != null) {
                imageView.setOnClickListener(btnListener);
            }
        }

        return layout;
    }

    private void init() {
        mHandler = new Handler();
        inflater = LayoutInflater.from(context);

        // 1. 初始化allLayout
        allLayout = this;
        allLayout.setOrientation(LinearLayout.VERTICAL);
        allLayout.setBackgroundColor(Color.WHITE);

        // 去除图片时的Transition
        setupLayoutTransitions();

        // 2. 初始化键盘退格监听
        // 主要用来处理点击回删按钮时，view的一些列合并操作
        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of DEL is handled. Returning false lets the field still
                // process the key. The listener runs before the field deletes anything, so
                // onBackspacePress sees the cursor position from before the deletion.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    onBackspacePress(edit);
                }
                return false;
            }
        };

        btnListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                hideKeyBoard();
                // Both branches take v.getParent() as the image's RelativeLayout, so the clicked
                // view must be a direct child of that layout.
                if (v instanceof DataImageView) {
                    SimpleItemsDialog simpleDialog = new SimpleItemsDialog(getContext());
                    simpleDialog.setItems(new String[]{getResources().getString(R.string.text_delete_picture)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            RelativeLayout parentView = (RelativeLayout) v.getParent();
                            onImageCloseClick(parentView);
                        }
                    });
                    simpleDialog.show();
                } else {
                    RelativeLayout parentView = (RelativeLayout) v.getParent();
                    onImageCloseClick(parentView);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };

        focusListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Losing focus does not clear this, so it keeps pointing at the last focused
                    // field.
                    lastFocusEdit = (EditText) v;
                }
            }
        };

        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must come before createEditText, which reads editNormalPadding for the side padding.
        editNormalPadding = dip2px(EDIT_PADDING);
        firstEdit = createEditText("", dip2px(EDIT_FIRST_PADDING_TOP));
        firstEdit.setHint(R.string.hint_input_product_intro_2);
        allLayout.addView(firstEdit, firstEditParam);
        lastFocusEdit = firstEdit;
    }

    /**
     * 合并被删除图片前后的两个文本框
     */
    private void mergeEditText() {
        // Suppose the image was at index 2. Then preView is child 1 and nextView is the former
        // child 3, which is now at 2. If the image was at index 0, getChildAt(-1) returns null and
        // nothing happens.
        View preView = allLayout.getChildAt(disappearingImageIndex - 1);
        View nextView = allLayout.getChildAt(disappearingImageIndex);
        if (preView != null && preView instanceof EditText && nextView != null && nextView instanceof EditText) {
            EditText preEdit = (EditText) preView;
            EditText nextEdit = (EditText) nextView;
            String str1 = preEdit.getText().toString();
            String str2 = nextEdit.getText().toString();
            // "ab" and "cd" give "ab\ncd". If the lower field is empty, the upper text stays as it
            // was and only the empty field goes.
            String mergeText = str2.length() > 0 ? str1 + "\n" + str2 : str1;

            allLayout.setLayoutTransition(null);
            allLayout.removeView(nextEdit);
            preEdit.setText(mergeText);
            preEdit.requestFocus();
            // Puts the cursor at the join point, which is the end of the upper field's original
            // text.
            preEdit.setSelection(str1.length(), str1.length());
            allLayout.setLayoutTransition(mTransitioner);
        }
    }

    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 光标所在的文本输入框
     */
    private void onBackspacePress(EditText editTxt) {
        int startSelection = editTxt.getSelectionStart();
        // 只有在光标已经顶到文本输入框的最前方，在判定是否删除之前的图片，或两个View合并
        if (startSelection == 0) {
            int editIndex = allLayout.indexOfChild(editTxt);
            // For the first child, editIndex is 0, so nothing before it is affected.
            View preView = allLayout.getChildAt(editIndex - 1); // 如果editIndex-1<0,
            // 则返回null
            if (null != preView) {
                // A WebView that replaced an image is neither a RelativeLayout nor an EditText, so
                // a backspace after it does nothing.
                if (preView instanceof RelativeLayout) {
                    // 光标EditText的上一个view对应的是图片
                    onImageCloseClick(preView);
                } else if (preView instanceof EditText) {
                    // 光标EditText的上一个view对应的还是文本框EditText
                    String str1 = editTxt.getText().toString();
                    EditText preEdit = (EditText) preView;
                    String str2 = preEdit.getText().toString();

                    // 合并文本view时，不触发transition动画
                    allLayout.setLayoutTransition(null);
                    allLayout.removeView(editTxt);
                    allLayout.setLayoutTransition(mTransitioner);

                    // If the previous field holds "Hello" and this one holds "World", the previous
                    // one becomes "HelloWorld", with the cursor at 5, and this field is removed.
                    preEdit.setText(str2 + str1);
                    preEdit.requestFocus();
                    preEdit.setSelection(str2.length(), str2.length());
                    lastFocusEdit = preEdit;
                }
            }
        }
    }

    /**
     * 处理图片叉掉的操作
     *
     * @param view 整个image对应的relativeLayout view
     */
    private void onImageCloseClick(View view) {
        // While the 300 ms transition is running, a removal request is ignored. A second delete
        // during the animation therefore does nothing.
        if (!mTransitioner.isRunning()) {
            disappearingImageIndex = allLayout.indexOfChild(view);
            allLayout.removeView(view);
        }
    }

    // 隐藏当前的软键盘
    public void  hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    /**
     * 调用这个方法插入图片
     *
     * @param url 图片地址
     */
    public EditText insertImageByURL(final String url) {
        // A null URL adds nothing and returns null.
        if (url == null) {
            return null;
        }
        RelativeLayout imageLayout = createImageLayout();
        DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView);

        // The image is always appended at the end and followed by a new empty field, so an image
        // added here is never the last child. The new field is returned so the caller can focus
        // it.
        allLayout.addView(imageLayout);
        // 去掉第一个空输入框的提示，并在图片后添加新的EditText
        if (StringUtils.isEmpty(firstEdit.getText().toString())) {
            if (!TextUtils.isEmpty(firstEdit.getHint())) {
                firstEdit.setHint(null);
            }
        }
        EditText edit2 = addEditTextAtIndex(-1, "");
        // 请求获取数据
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        // The image view gets its URL only once loading has finished, in DisplayImageRunnable.
        mExecutor.execute(new DisplayImageRunnable(imageView, url));
        return edit2;
    }

    /**
     * 在末尾插入文本
     *
     * @param editStr 文本内容
     */
    public void insertText(final String editStr) {
        // Text goes only into a last child that is an EditText. An empty last field is filled;
        // otherwise a new field is appended. If the last child is something else, the text is
        // dropped.
        View view = allLayout.getChildAt(allLayout.getChildCount() - 1);
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            if (edit.getText() == null || edit.getText().length() < 1) {
                edit.setText(editStr);
            } else {
                addEditTextAtIndex(-1, editStr);
            }
        }
    }

    /**
     * 清除所有输入框的焦点，并使其不可聚焦
     */
    @Override
    public void clearFocus() {
        // Beyond clearing focus, every text field is made unfocusable, so the user cannot edit
        // again until focusability is restored. firstEdit and lastFocusEdit are handled even if
        // they are no longer children.
        super.clearFocus();
        if (null != firstEdit) {
            firstEdit.setFocusable(false);
            firstEdit.setFocusableInTouchMode(false);
            firstEdit.clearFocus();
        }

        if (null != lastFocusEdit) {
            lastFocusEdit.setFocusable(false);
            lastFocusEdit.setFocusableInTouchMode(false);
            lastFocusEdit.clearFocus();
        }

        if (null != allLayout) {
            for (int i = 0; i < allLayout.getChildCount(); i++) {
                View view = allLayout.getChildAt(i);
                if (null != view && view instanceof EditText) {
                    EditText editText = (EditText) view;
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                    editText.clearFocus();
                }
            }
        }
    }

    /**
     * 初始化布局过渡动画
     */
    private void setupLayoutTransitions() {
        mTransitioner = new LayoutTransition();
        // Needs allLayout to be assigned already, which is why init calls this after step 1.
        allLayout.setLayoutTransition(mTransitioner);

        mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                }
            }
        });
        // 300 ms: this is the window during which onImageCloseClick ignores further removals.
        mTransitioner.setDuration(300);
    }

    /**
     * <pre>
     * 按顺序收集各子View的编辑数据
     * </pre>
     */
    public List<EditData> buildEditData() {
        // Makes one EditData per child, in order. A text field fills inputStr, an image layout
        // fills imageUrl, and any other child, such as a WebView, yields an entry with both fields
        // null.
        List<EditData> editDataList = new ArrayList<EditData>();
        int childCount = allLayout.getChildCount();
        View childView;
        for (int i = 0; i < childCount; i++) {
            childView = allLayout.getChildAt(i);
            EditData editData = new EditData();
            if (childView instanceof EditText) {
                editData.inputStr = ((EditText) childView).getText().toString();
            } else if (childView instanceof RelativeLayout) {
                // Every RelativeLayout child is assumed to hold edit_imageView. imageUrl is null
                // if that image has not finished loading.
                editData.imageUrl = ((DataImageView) childView.findViewById(R.id.edit_imageView)).getImageUrlPath();
            }
            editDataList.add(editData);
        }
        return editDataList;
    }

    /**
     * load with src String value
     *
     * @param content 含img标签的文本
     */
    public final void buildTextAndHtmlImgFlag(String content) {
        // Non-empty content resets the editor to a single fresh first field. removeAllViews also
        // clears hasWebViewFromShowData. Empty content leaves the existing children in place.
        if (StringUtils.isNotEmpty(content)) {
            // init 1 edit for input
            allLayout.removeAllViews();
            LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            editNormalPadding = dip2px(EDIT_PADDING);
            firstEdit = createEditText("", dip2px(EDIT_FIRST_PADDING_TOP));
            firstEdit.setHint(R.string.hint_input_product_intro_2);
            allLayout.addView(firstEdit, firstEditParam);
            lastFocusEdit = firstEdit;
        }
        // 解析html字符串，按顺序显示文本和图片
        Pattern pattern = Pattern.compile("<img src=.*?\\/>");
        Matcher macher = pattern.matcher(content);
        String src = null;
        int lastFlag = 0;
        while (macher.find()) {
            // 获取图片URL的地址，然后进行下载，完成后插入
            src = macher.group();
            if (StringUtils.isEmpty(src)) {
                continue;
            }
            // 寻找字符串匹配范围
            int findStart = macher.start();
            // This is the text between the end of the previous tag and the start of this one,
            // trimmed. In the example, "ab" fills the empty first field, the image and its
            // trailing empty field come next, and "cd" then fills that trailing field.
            if (lastFlag != -1 && findStart != -1 && findStart > lastFlag) {
                String findStr = content.substring(lastFlag, findStart);
                if (StringUtils.isNotEmpty(findStr)) {
                    insertText(findStr.trim());
                }
            }
            // Jsoup parses the matched tag on its own to read its src attribute. A tag that yields
            // no img element or an empty src inserts nothing.
            Element e = Jsoup.parseBodyFragment(src).select("img").first();
            if (e != null) {
                String imagePath = e.attr("src");
                if (StringUtils.isNotEmpty(imagePath)) {
                    if (isInProductDetailActivity && imagePath.indexOf("?") == -1) {
                        // Added only when the URL has no "?" yet. With a screen 1080 px wide, the
                        // suffix is "?imageView2/2/w/1080".
                        imagePath += "?imageView2/2/w/" + getResources().getDisplayMetrics().widthPixels;
                    }
                    insertImageByURL(imagePath);
                }

            }
            // Moves past the whole tag even when no image was inserted, so tag markup never
            // appears as text.
            lastFlag = findStart + src.length();
        }
        int contenLength = content.length();
        // Whatever follows the last tag, or the whole string if there were no tags, is trimmed and
        // inserted as text.
        if (lastFlag != -1 && contenLength != -1 && contenLength > lastFlag) {
            String findStr = content.substring(lastFlag, contenLength);
            if (StringUtils.isNotEmpty(findStr)) {
                insertText(findStr.trim());
            }
        }
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values. At a density of 3.0, 10 dp
        // gives 30.5, which becomes 30.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取 服务代理类
     */
    public final BellatroApiService getAppService() {
        return BellatroApiService.getInstance(getContext());
    }

    public HashMap<String, Object> getRichEditData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        StringBuilder textTotal = new StringBuilder();
        List<String> imgUrlList = new ArrayList<String>();
        int childCount = allLayout.getChildCount();
        View childView;
        for (int i = 0; i < childCount; i++) {
            childView = allLayout.getChildAt(i);

            if (childView instanceof EditText) {
                textTotal.append(((EditText) childView).getText().toString());
            } else if (childView instanceof RelativeLayout) {
                DataImageView dataImageView = (DataImageView) childView.findViewById(R.id.edit_imageView);
                // This is null for an image that has not finished loading, but the entry and its
                // 0x1A are still added.
                imgUrlList.add(dataImageView.getImageUrlPath());
                textTotal.append((char) 0x1A);
            }
        }
        map.put("text", textTotal);
        map.put("imgUrls", imgUrlList);
        return map;
    }

    /**
     * 自定义的RunNable对象，处理不在主线程的图片展示
     */
    @NBSInstrumented
    private final class DisplayImageRunnable implements Runnable {

        private int splitPicX;
        private int viewAtIndex;
        private DataImageView imageView;
        private String url;

        public DisplayImageRunnable(DataImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }
        private File srcCacheFile;
        private String srcCacheFileName;
        @Override
        public void run() {
            // This part runs on the executor thread. The cache file name is derived from the URL,
            // and the image is downloaded only when the cached file is missing, unreadable or
            // empty.
            srcCacheFileName = CacheFileNames.fileNameOf(url);
            srcCacheFile = getAppService().getContextCacheFile(srcCacheFileName);
            if (srcCacheFile == null || !srcCacheFile.exists() || !srcCacheFile.canRead() || srcCacheFile.length() <= 0) {
                byte[] srcImageData = IOUtils.getByteArrayData(url);
                // A failed or empty download writes nothing to the cache.
                if (srcImageData != null && srcImageData.length > 0) {
                    getAppService().putContextCache(srcCacheFileName, srcImageData);
                }
            }


            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;// 不去真的解析图片，只是获取图片的头部信息
            // With inJustDecodeBounds set, only the width and height are read and no bitmap is
            // allocated.
            NBSBitmapFactoryInstrumentation.decodeFile(srcCacheFile.getPath(), options);
            final int outWidth = options.outWidth;
            final int outHeight = options.outHeight;
            // View changes are posted to mHandler's thread, because this runnable is running on
            // the executor thread.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 只读模式下的长图改用WebView显示
                    if (outHeight >= 1500 && intercept) {
                        viewAtIndex = -1;
                        // The search gives -1 if the user has removed the image layout in the
                        // meantime; the code then falls through to the normal image path.
                        for (int i = 0; i < allLayout.getChildCount(); i++) {
                            if (allLayout.getChildAt(i) == imageView.getParent()) {
                                viewAtIndex = i;
                                break;
                            }
                        }

                        if (viewAtIndex != -1) {
                            WebView webView = new WebView(getContext());
                            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            final WebSettings webSettings = webView.getSettings();
                            webSettings.setUseWideViewPort(true);
                            webSettings.setLoadsImagesAutomatically(true);
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setSupportZoom(false);
                            webView.loadUrl("file:///"+ srcCacheFile.getPath());

                            allLayout.removeView((View) imageView.getParent());
                            allLayout.addView(webView, viewAtIndex);
                            hasWebViewFromShowData = true;
                            return;
                        }
                    }
                    // Fresco loads the local cache file. Only now is the URL recorded, which
                    // buildEditData and getRichEditData then report.
                    FrescoHelper.loadUri(imageView, Uri.fromFile(srcCacheFile));
                    imageView.setImageUrlPath(url);

                    // The ratio is width over height, so an 800 by 400 image gets a ratio of 2.0.
                    imageView.setAspectRatio(1.0f * outWidth / outHeight);
                }
            });

        }

    }

    /**
     * <pre>
     * 保存界面数据用到的数据结构
     * </pre>
     */
    public class EditData {
        /**
         * Exactly one of these fields is set, depending on the kind of child it was built from.
         */
        public String inputStr; // 编辑框的属性
        public String imageUrl; // 图片地址

        public EditData() {
        }

    }

    public boolean isHasWebViewFromShowData() {
        return hasWebViewFromShowData;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // shutdown lets a download already queued run to its end but refuses new tasks.
        // insertImageByURL recreates the executor when needed.
        mExecutor.shutdown();
    }

    @Override
    public void removeAllViews() {
        // Resets the WebView flag whenever the children are cleared, including the reset in
        // buildTextAndHtmlImgFlag through allLayout.
        hasWebViewFromShowData = false;
        super.removeAllViews();
    }

    /**
     * 手指抬起时通知布局点击监听器
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The layout click listener is notified before the default interception decision. It fires
        // only for an ACTION_UP that passes through interception; in intercept mode, the true
        // returned on the down event sends the rest of that gesture to onTouchEvent instead.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mLayoutClickListener != null) {
                    mLayoutClickListener.layoutClick();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setIntercept(boolean v) {
        super.setIntercept(v);
        if (this.intercept) {
            firstEdit.setHint(null);
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (null != view && view instanceof EditText) {
                    EditText editText = (EditText) view;
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                    editText.clearFocus();
                    String content = editText.getText().toString();
                    if (StringUtils.isEmpty(content)) {
                        editText.setVisibility(GONE);
                    }
                }
            }
        }
    }

    public void setLayoutClickListener(LayoutClickListener mLayoutClickListener) {
        this.mLayoutClickListener = mLayoutClickListener;
    }

    /**
     * Notified on a finger lift that passes through this layout's interception, as described in
     * onInterceptTouchEvent.
     */
    public interface LayoutClickListener {
        void layoutClick();
    }
}
