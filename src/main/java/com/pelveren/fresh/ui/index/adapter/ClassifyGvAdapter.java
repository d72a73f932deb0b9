/*
 * Feeds a GridView from a list of ClassifyBean, one cell per bean showing its name and image
 * resource. A cell is inflated once and then reused: its ViewHolder is stored as the view's tag,
 * so a later call with a recycled convertView skips both inflation and view lookup. setData swaps
 * in a whole new list and asks the grid to redraw.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.bean.ClassifyBean;

import java.util.List;

public class ClassifyGvAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; it must be non-null, since getCount calls size on it.
     */
    private List<ClassifyBean> classifyList;

    public ClassifyGvAdapter(Context context, List<ClassifyBean> classifyList) {
        this.context = context;
        this.classifyList = classifyList;
    }
    public void setData(List<ClassifyBean> classifyList) {
        this.classifyList = classifyList;
        // Without this the grid keeps its old count and cells until it next lays out.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return classifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a particular bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no cell is free to reuse, so a fresh one is inflated and its
        // holder tagged onto it.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.gvitem_homefrag_gv1,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.tvContentHomefraggvitem1.setText(classifyList.get(position).getName());
        holder.ivIconHomefraggvitem1.setImageResource(classifyList.get(position).getRes());
        return convertView;
    }



    static class ViewHolder {
        ImageView ivIconHomefraggvitem1;
        TextView tvContentHomefraggvitem1;

        /**
         * ButterKnife fills the two view fields through this holder's ViewBinding class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
