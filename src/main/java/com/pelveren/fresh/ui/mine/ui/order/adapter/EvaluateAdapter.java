/*
 * Binds each product row of the order evaluation list: image, title, a three-way rating radio
 * group, a comment box and a horizontal strip of attached images. Edits flow straight back into
 * the row's GoodsListBean, the text through a TextWatcher and the rating through the radio group
 * listener, both installed by bindListeners after the stored values are shown. Because row views
 * are recycled, the previous row's listeners are detached before the stored values are written
 * into the views, so restoring one row never writes into another row's bean.
 */
package com.pelveren.fresh.ui.mine.ui.order.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.adapter.RecyclerItemHolder;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 订单评价
 */
public class EvaluateAdapter extends BaseRecyclerAdapter<GoodsListBean> {
    /**
     * Holds the image list of the row bound most recently. Every bindItem call replaces it.
     */
    private List<String> images = new ArrayList<>();

    public EvaluateAdapter(List<GoodsListBean> t, Context context) {
        super(t, context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_recycleview_evaluate;
    }

    @Override
    public void bindItem(final RecyclerItemHolder helper, final GoodsListBean item, final int position) {

        ImageView ivProduct = (ImageView) helper.getView(R.id.iv_product);
        TextView tvProductName = (TextView) helper.getView(R.id.tv_product_name);
        final EditText etContent = (EditText) helper.getView(R.id.et_content_evaluateac);
        RadioButton rb1 = (RadioButton) helper.getView(R.id.rb_highPraise_evaluate);
        RadioButton rb2 = (RadioButton) helper.getView(R.id.rb_midPraise_evaluate);
        RadioButton rb3 = (RadioButton) helper.getView(R.id.rb_lowPraise_evaluate);
        final RadioGroup rg = (RadioGroup) helper.getView(R.id.rg_evaluate);
        final ImageView ivGetPic = (ImageView) helper.getView(R.id.iv_getpic_evaluateac);
        final RecyclerView rv = (RecyclerView) helper.getView(R.id.recyclerView);

        ImageLoaderProxy.getInstance().displayImage(context, ivProduct, item.getPicurl(), null);
        tvProductName.setText(item.getTitle());
        //好评中评差评
        int level = item.getLevel();
        // Cleared first so checking the stored level's button doesn't fire the previous row's
        // listener and overwrite that row's bean.
        rg.setOnCheckedChangeListener(null);
        // Levels 0 and 1 both check the high-praise button; a level outside 0 to 3 leaves the
        // group as the recycled view had it, and a bean at 0 keeps 0 until the user picks a
        // button.
        switch (level) {
            case 0:
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;
            case 3:
                rb3.setChecked(true);
                break;
        }

        // The active watcher is kept in the EditText's tag so it can be removed before setText;
        // otherwise the old row's watcher would copy this row's text into the old bean.
        if (etContent.getTag() instanceof TextWatcher) {
            etContent.removeTextChangedListener((TextWatcher) etContent.getTag());
        }
        etContent.setText(item.getContent());

        bindListeners(etContent, rg, item);
        // A missing image list is replaced with the shared immutable empty list, so the size check
        // below never sees null.
        if (item.getImages() == null) {
            item.setImages(Collections.EMPTY_LIST);
        }
        images = item.getImages();
        // The add-picture button is hidden once three images are attached: hidden at 3, shown at
        // 2.
        if (images.size() >= 3) {
            ivGetPic.setVisibility(View.GONE);
        } else {
            ivGetPic.setVisibility(View.VISIBLE);
        }
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        //设置适配器数据不能为null
        if (images == null) {
            images = new ArrayList<>();
        }
        // 本条目自己的图片列表，删除时不受后续绑定的条目影响
        final List<String> itemImages = images;
        // The image adapter is given the bean's own list, so deletions through it change the
        // bean's images directly.
        final ProductImageAdapter adapter = new ProductImageAdapter(images, context);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);

        //item添加删除事件
        adapter.addOnItemClickListener(R.id.iv_delete, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                // Removes from that shared list, then rechecks the three-image limit, so deleting
                // one of three images brings the add button back.
                itemImages.remove(position);
                if (itemImages.size() >= 3) {
                    ivGetPic.setVisibility(View.GONE);
                } else {
                    ivGetPic.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });

        //item添加点击事件
        adapter.addOnItemClickListener(R.id.iv_product, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
            }
        });
    }

    /**
     * Installs the comment watcher and rating listener for one row, both capturing that row's
     * bean; it runs after the stored text and level are shown so that restoring them is not
     * recorded as an edit.
     */
    private void bindListeners(EditText etContent, RadioGroup rg, final GoodsListBean item) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setContent(s.toString());
            }
        };
        etContent.addTextChangedListener(watcher);
        // Kept in the tag so the next bind of this view can find and remove it.
        etContent.setTag(watcher);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked button to level 1, 2 or 3; any other id, including -1 when
                // nothing is checked, counts as 3.
                if (rg.getCheckedRadioButtonId() == R.id.rb_highPraise_evaluate) {
                    item.setLevel(1);
                } else if (rg.getCheckedRadioButtonId() == R.id.rb_midPraise_evaluate) {
                    item.setLevel(2);
                } else {
                    item.setLevel(3);
                }
            }
        });

    }
}
