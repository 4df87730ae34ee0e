/*
 * Feeds a list view with comment rows: for each CommentBean it fills avatar, nickname, text,
 * praise icon and count, date and score in a recycled row view. The list comes from the
 * constructor along with a Handler and an id, and setList can swap the list later. Row views are
 * inflated once and reused through a ViewHolder kept in the view's tag, so getView sets every
 * field again on each call to overwrite what the previous row left. Tapping the praise area passes
 * the handler, the id, the comment id and the row position to Setpraise.
 */
package com.lanrivan.sence;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.activities.activity.bean.CommentBean;
import com.lanrivan.sence.server.Setpraise;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import framework.utils.SystemUtil;
import framework.view.MyratingBar;

import java.util.List;

/**
 * @description 旅游详情评论适配器
 */
public class SenceDetailCommentAdapter extends BaseAdapter {

    /**
     * getCount, getItem and getView all read this list directly, so it must be non-null whenever
     * the list view asks for rows.
     */
    private List<CommentBean> commentlist;
    private LayoutInflater inflater;
    private Handler handler;
    /**
     * Passed unchanged as the second argument of every Setpraise.setPraise call made from a row.
     */
    private int id;


    public SenceDetailCommentAdapter(Context context, List<CommentBean> commentlist
            , Handler handler, int id) {
        this.commentlist = commentlist;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        this.id = id;
    }

    /**
     * Only replaces the reference; rows are not redrawn until the caller invokes
     * notifyDataSetChanged.
     */
    public void setList(List<CommentBean> commentlist) {
        this.commentlist = commentlist;
    }

    @Override
    public int getCount() {
        return commentlist.size();
    }

    @Override
    public Object getItem(int position) {
        return commentlist.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one, look up its children
        // once and store them in the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_content, parent, false);
            holder = new ViewHolder();
            holder.headpic = (ImageView) convertView.findViewById(R.id.headpic3);
            holder.guestuser = (TextView) convertView.findViewById(R.id.guestuser3);
            holder.comment = (TextView) convertView.findViewById(R.id.comment3);
            holder.zan = (TextView) convertView.findViewById(R.id.zan);
            holder.comdata3 = (TextView) convertView.findViewById(R.id.comdata3);
            holder.ratingbar_comment = (MyratingBar) convertView.findViewById(R.id.ratingbar_comment);
            holder.btn_zan = (LinearLayout) convertView.findViewById(R.id.btn_zan);
            holder.image_zan = (ImageView) convertView.findViewById(R.id.image_zan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //将头像，昵称显示
        if (commentlist.get(position).getUser() != null) {
            String pic = commentlist.get(position).getUser().getPicPath();
            ImageLoader.getInstance().displayImage(pic, holder.headpic);
            holder.guestuser.setText(commentlist.get(position).getUser().getUserNickName());
        } else {
            // Clearing both fields keeps a recycled row from showing the avatar and name of the
            // comment it displayed before.
            ImageLoader.getInstance().displayImage(null, holder.headpic);
            holder.guestuser.setText("");
        }

        //将评论内容显示，为空时显示"0元"
        String comcontent = commentlist.get(position).getComComment();
        // The literal strings "null" and "null元" are treated like empty text; any other text is
        // shown with surrounding spaces trimmed.
        if (comcontent.equals("") || comcontent.equals("null元") || comcontent.equals("null")) {
            holder.comment.setText("0元");
        } else {
            holder.comment.setText(comcontent.trim());
        }
        //点赞按钮
        holder.btn_zan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("aa", "点赞");
                Setpraise setpraise = new Setpraise();
                setpraise.setPraise(handler, id, commentlist.get(position).getComId(), position);
            }
        });
        // A praise flag of exactly 1 shows the second icon; any other value shows the first.
        if (commentlist.get(position).getPraise().getIsPraise() == 1) {
            holder.image_zan.setBackgroundResource(R.drawable.icon32_praise_2);
        } else {
            holder.image_zan.setBackgroundResource(R.drawable.icon32_praise_1);
        }
//		将点赞数显示
        String stringpraise = new StringBuilder(String.valueOf(
                commentlist.get(position).getPraise().getPraiseCount()))
                .toString();
        holder.zan.setText(stringpraise);
//		将评论日期显示
        String createDate = commentlist.get(position).getComCreateDate();
        // The date string is parsed as a decimal long and formatted by SystemUtil.formatDateTime
        // with the argument 11; null or empty leaves the field blank.
        if (createDate != null && !createDate.equals("")) {
            String timeString = SystemUtil.formatDateTime(Long.parseLong(createDate), 11);
            holder.comdata3.setText(timeString);
        } else {
            holder.comdata3.setText("");
        }
//		将评分显示
        Float x = commentlist.get(position).getComScore();
        // Scores in (0,0.5], (1,1.5], (2,2.5], (3,3.5] or (4,4.5] become the lower whole value
        // plus 0.25, so 1.3 becomes 1.25; any other score, such as 0.8 or 5, is set unchanged. A
        // null score leaves the bar as the recycled row had it.
        if (x != null) {
            if (0L < x && x.floatValue() <= 0.5) {
                holder.ratingbar_comment.setRating(0.25F);
            } else if (1L < x && x.floatValue() <= 1.5) {
                holder.ratingbar_comment.setRating(1.25F);
            } else if (2L < x && x.floatValue() <= 2.5) {
                holder.ratingbar_comment.setRating(2.25F);
            } else if (3L < x && x.floatValue() <= 3.5) {
                holder.ratingbar_comment.setRating(3.25F);
            } else if (4L < x && x.floatValue() <= 4.5) {
                holder.ratingbar_comment.setRating(4.25F);
            } else {
                holder.ratingbar_comment.setRating(x.floatValue());
            }
        }
        return convertView;
    }

    /**
     * Child views of one inflated row, looked up once and kept in the row's tag.
     */
    class ViewHolder {
        //显示模块
        TextView comment;
        TextView guestuser;
        ImageView headpic;
        TextView zan;
        TextView comdata3;
        List<CommentBean> commentlist;
        MyratingBar ratingbar_comment;
        LinearLayout btn_zan;
        ImageView image_zan;
    }
}
