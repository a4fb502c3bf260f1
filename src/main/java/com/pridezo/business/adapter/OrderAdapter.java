/*
 * Fills one list row per OrderInfoBean: creation time, state, up to four goods photos, item count,
 * consignee, order number, source, total price with piece count, and a timeout tag. Rows are
 * recycled through a ViewHolder kept in the view's tag. The action buttons depend on
 * orderStateCode and the permission bean. Tapping a button opens a dialog, and after the user
 * confirms, the row's bean goes to OrderListener. Tapping the photo area or the row opens
 * OrderDetailsActivity. The permission bean is read only while a row is being filled, so it must
 * be set before rows are drawn.
 */
package com.pridezo.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.business.R;
import com.pridezo.business.bean.GoodsBean;
import com.pridezo.business.bean.JurisdictionBean;
import com.pridezo.business.bean.OrderInfoBean;
import com.pridezo.business.enums.OrderSource;
import com.pridezo.business.ui.order.OrderDetailsActivity;
import com.pridezo.business.utils.DialogUtil;
import com.pridezo.constants.Constants;
import com.pridezo.constants.IntentKey;
import com.pridezo.utils.ActivityIntentUtil;
import com.pridezo.utils.DateUtils;
import com.pridezo.utils.MyDialog;
import com.pridezo.widgets.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends MyBaseAdapter<OrderInfoBean> {
    /**
     * May be null; every callback below checks it before calling.
     */
    OrderListener listener;

    /**
     * While null, no reject or deliver/receive button is shown for any state.
     */
    private JurisdictionBean jurisdictionBean;

    /**
     * 设置权限
     */
    public void setJurisdictionBean(JurisdictionBean jurisdictionBean) {
        // Only stores the value; rows already on screen keep their old buttons until the list
        // fills them again.
        this.jurisdictionBean = jurisdictionBean;
    }

    public OrderAdapter(Context context, OrderListener listener) {
        super(context);
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new row: inflate lv_order and attach a new holder. Otherwise
        // the recycled row's holder is reused. Because of this reuse, every branch below sets
        // visibility and text in both directions, so nothing from a previous order remains.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.lv_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bottom spacer shows only under the last row; with 5 orders, only position 4 shows
        // it.
        if (position == getList().size() - 1) {
            holder.vBottom.setVisibility(View.VISIBLE);
        } else {
            holder.vBottom.setVisibility(View.GONE);
        }

        final OrderInfoBean bean = getList().get(position);

        // createTime is parsed with fullPattern5 and reformatted with fullPattern for display.
        holder.tvCreateTime.setText(DateUtils.getFormatDate(DateUtils.getDate(bean.tradeState.createTime, DateUtils.fullPattern5),
                DateUtils.fullPattern));

        holder.tvOrderState.setText(bean.orderState);

        GoodsPhotoAdapter goodsPhotoAdapter = null;
        // Stays 0 when there are no trade items; it is still printed in the price line as "(0件)".
        int piece = 0;
        // 货品图片部分
        if (bean.tradeItems != null && bean.tradeItems.size() > 0) {
            holder.rlGoodsPhone.setVisibility(View.VISIBLE);

            // Each bind creates a fresh photo adapter for the grid instead of reusing the previous
            // one.
            goodsPhotoAdapter = new GoodsPhotoAdapter(mContext);
            holder.gvTradeItems.setAdapter(goodsPhotoAdapter);
            // The grid is made non-clickable and disabled, so taps on the photos are handled by
            // rlGoodsPhone's listener below.
            holder.gvTradeItems.setClickable(false);
            holder.gvTradeItems.setPressed(false);
            holder.gvTradeItems.setEnabled(false);

            goodsPhotoAdapter.clearList();
            List<String> list = new ArrayList<>();
            // Only the first four pictures are shown. With 6 items the grid gets 4 pics, and the
            // label reads "共6种".
            for (int i = 0; i < bean.tradeItems.size(); i++) {
                if (i < 4) {
                    list.add(bean.tradeItems.get(i).pic);
                }
            }
            goodsPhotoAdapter.addListBottom(list);

            // The count label is hidden only when there is exactly one item.
            if (bean.tradeItems.size() == 1) {
                holder.tvTradeItemsSize.setVisibility(View.GONE);
            } else {
                holder.tvTradeItemsSize.setVisibility(View.VISIBLE);
                holder.tvTradeItemsSize.setText("共" + bean.tradeItems.size() + "种");
            }

            // The piece count adds num over all items, not only the four shown. For example, nums
            // 2, 1 and 3 give 6.
            for (GoodsBean b : bean.tradeItems) {
                piece += b.num;
            }

        } else {
            holder.rlGoodsPhone.setVisibility(View.GONE);
        }

        if (bean.consignee != null) {
            holder.tvConsignee.setVisibility(View.VISIBLE);
            // Name and phone are joined with Constants.SPACING.
            holder.tvConsignee.setText(bean.consignee.name + Constants.SPACING + bean.consignee.phone);
        } else {
            holder.tvConsignee.setVisibility(View.GONE);
        }

        holder.tvOrderNo.setText(bean.id);

        // Only WECHAT and LITTLEPROGRAM get a label; any other mapped source shows empty text.
        switch (OrderSource.getOptionalState(bean.orderSource)) {
            case WECHAT:
                holder.tvOrderSource.setText(OrderSource.WECHAT.string);
                break;
            case LITTLEPROGRAM:
                holder.tvOrderSource.setText(OrderSource.LITTLEPROGRAM.string);
                break;
            default:
                holder.tvOrderSource.setText("");
                break;
        }

        if (bean.tradePrice != null) {
            // For example, a totalPrice of 99.5 with pieces 2 and 1 gives "￥99.5 (3件)".
            holder.tvTotalPriceOrPiece.setText("￥" + bean.tradePrice.totalPrice + " (" + piece + "件)");
        } else {
            holder.tvTotalPriceOrPiece.setText("");
        }

        // The tag shows whenever operationTimeout is non-empty; its text is fixed and does not
        // depend on the value.
        if (!TextUtils.isEmpty(bean.operationTimeout)) {
            holder.btnOperationTimeout.setVisibility(View.VISIBLE);
            holder.btnOperationTimeout.setText("超时未发货");
        } else {
            holder.btnOperationTimeout.setVisibility(View.GONE);
        }

        // State 2 shows only the deliver button, if isDeliverGoods is set. State 3 shows reject if
        // isRejection is set and confirm-receipt if isReceivingGoods is set. Any other state hides
        // both. One button serves both deliver and confirm-receipt, with its text set per state.
        switch (bean.orderStateCode) {
            case 2://待发货
                holder.btnRejection.setVisibility(View.GONE);
                if (jurisdictionBean != null && jurisdictionBean.isDeliverGoods) {
                    holder.btnDeliverGoods.setVisibility(View.VISIBLE);
                    holder.btnDeliverGoods.setText("发货");
                } else {
                    holder.btnDeliverGoods.setVisibility(View.GONE);
                }

                break;
            case 3://待收货
                if (jurisdictionBean != null && jurisdictionBean.isRejection) {
                    holder.btnRejection.setVisibility(View.VISIBLE);
                } else {
                    holder.btnRejection.setVisibility(View.GONE);
                }

                if (jurisdictionBean != null && jurisdictionBean.isReceivingGoods) {
                    holder.btnDeliverGoods.setVisibility(View.VISIBLE);
                    holder.btnDeliverGoods.setText("确认收货");
                } else {
                    holder.btnDeliverGoods.setVisibility(View.GONE);
                }

                break;
            default:
                holder.btnRejection.setVisibility(View.GONE);
                holder.btnDeliverGoods.setVisibility(View.GONE);
                break;
        }

        // The listener is called only from the dialog's right button; the left button and dismiss
        // do nothing.
        holder.btnRejection.setOnClickListener(v -> MyDialog.dialog2Btn(mContext, "确定拒收吗？", new MyDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {

            }

            @Override
            public void rightOnclick() {
                if (OrderAdapter.this.listener != null) {
                    OrderAdapter.this.listener.rejection(bean);
                }
            }

            @Override
            public void dismiss() {
            }
        }));

        holder.btnDeliverGoods.setOnClickListener(v -> {
            // The state is read again at tap time, so the action matches the bean that was bound
            // to this row.
            switch (bean.orderStateCode) {
                case 2:
                    // deliveryType 1 asks for the delivery person's name and phone and takes the
                    // time. Type 2 only asks for confirmation. Other types do nothing.
                    switch (bean.deliveryNoteSimpleInfo.deliveryType) {
                        case 1://自己发货
                            // Name, contact and time come from the dialog's callback and go
                            // unchanged to selfDelivery.
                            DialogUtil.dialogSelfDelivery(mContext, (deliveryName, deliveryContactInfo, deliverTime) -> {
                                if (OrderAdapter.this.listener != null) {
                                    OrderAdapter.this.listener.selfDelivery(bean, deliveryName, deliveryContactInfo, deliverTime);
                                }
                            });
                            break;
                        case 2://第三方发货
                            MyDialog.dialog2Btn(mContext, "确定发货吗？", new MyDialog.Dialog2Listener() {
                                @Override
                                public void leftOnclick() {

                                }

                                @Override
                                public void rightOnclick() {
                                    if (OrderAdapter.this.listener != null) {
                                        OrderAdapter.this.listener.thirdPartyDelivery(bean);
                                    }
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    // Receipt is confirmed only after the user accepts the "all goods received"
                    // prompt.
                    MyDialog.dialog2Btn(mContext, "确定已收到全部货品吗？", new MyDialog.Dialog2Listener() {
                        @Override
                        public void leftOnclick() {

                        }

                        @Override
                        public void rightOnclick() {
                            if (OrderAdapter.this.listener != null) {
                                OrderAdapter.this.listener.confirmReceipt(bean);
                            }
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                default:
                    break;
            }
        });

        // Both the photo area and the whole row open OrderDetailsActivity, with the order id under
        // IntentKey.ORDER_ID.
        holder.rlGoodsPhone.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString(IntentKey.ORDER_ID, bean.id);
            ActivityIntentUtil.readyGo(mContext, OrderDetailsActivity.class, bundle);
        });

        holder.itemAll.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(IntentKey.ORDER_ID, bean.id);
            ActivityIntentUtil.readyGo(mContext, OrderDetailsActivity.class, bundle);
        });

        // The same view object is returned whether it was new or recycled.
        return convertView;
    }

    /**
     * The fields are filled through ButterKnife.bind, which uses
     * OrderAdapter$ViewHolder_ViewBinding. They must keep these names and types for that binding
     * to assign them.
     */
    class ViewHolder {
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @BindView(R.id.tvOrderState)
        TextView tvOrderState;
        @BindView(R.id.rlGoodsPhone)
        RelativeLayout rlGoodsPhone;
        @BindView(R.id.gvTradeItems)
        GridViewForScrollView gvTradeItems;
        @BindView(R.id.tvTradeItemsSize)
        TextView tvTradeItemsSize;
        @BindView(R.id.tvConsignee)
        TextView tvConsignee;
        @BindView(R.id.tvOrderNo)
        TextView tvOrderNo;
        @BindView(R.id.tvOrderSource)
        TextView tvOrderSource;
        @BindView(R.id.tvTotalPriceOrPiece)
        TextView tvTotalPriceOrPiece;
        @BindView(R.id.btnOperationTimeout)
        TextView btnOperationTimeout;
        @BindView(R.id.btnRejection)
        TextView btnRejection;
        @BindView(R.id.btnDeliverGoods)
        TextView btnDeliverGoods;
        @BindView(R.id.vBottom)
        View vBottom;
        @BindView(R.id.itemAll)
        LinearLayout itemAll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each method gets the bean of the row that was tapped. It is called only after the user
     * confirms the dialog, or after entering delivery details in the self-delivery case.
     */
    public interface OrderListener {

        /**
         * Called after the user confirms the reject prompt on an order in state 3.
         */
        void rejection(OrderInfoBean bean);

        /**
         * Called for a state-2 order whose deliveryType is 2, after the user confirms.
         */
        void thirdPartyDelivery(OrderInfoBean bean);

        /**
         * The strings are the delivery person's name and phone from the dialog, then the time.
         */
        void selfDelivery(OrderInfoBean bean, String deliveryName, String deliveryContactInfo, String deliverTime);

        /**
         * Called for a state-3 order after the user confirms receipt of all goods.
         */
        void confirmReceipt(OrderInfoBean bean);
    }
}
