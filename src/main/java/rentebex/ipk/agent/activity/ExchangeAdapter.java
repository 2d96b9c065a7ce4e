/*
 * Fills a list of OrderIDData rows, each showing product, amount, description, order ID and time,
 * plus a button whose label comes from the order's state code. The button's listener is attached
 * once per inflated view. It finds the order by the ID text the row shows, verifies it through
 * PayOrderIDManager, and acts on the OrderState result: DELIVER notifies the pay listener and
 * marks the order delivered; NOT_EXIST marks it as an error; DELIVERED marks it delivered. The
 * button is then refreshed on the UI thread. Holder caches each row's views across recycling.
 */
package rentebex.ipk.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorletor.agent.R;

import java.util.ArrayList;

import rentebex.ipk.agent.taskhandler.PayTaskHandler;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.pay.IPayApiCallBack;
import rentebex.ipk.pay.OrderState;
import rentebex.ipk.pay.PayOrderIDManager;
import rentebex.ipk.pay.data.OrderIDData;

public class ExchangeAdapter extends BaseAdapter
{
	/**
	 * Kept by reference; getCount and getItem read it directly, so changes to the list show after
	 * the next redraw.
	 */
	ArrayList<OrderIDData> list;
	Context context;
	private LayoutInflater inflater;
	
	public ExchangeAdapter(Context context,ArrayList<OrderIDData> list) 
	{
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);  
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final Holder holder;
		// The click listener is created only for a new view, and a recycled view may show another
		// position. So it reads the order ID from the row's text view rather than from a captured
		// position.
		if (convertView == null) 
		{
			holder = new Holder();
			convertView = inflater.inflate(R.layout.keng_checkbuy_listview_item,null);
			holder.productName = (TextView)convertView.findViewById(R.id.txt_productName);
			holder.amount = (TextView)convertView.findViewById(R.id.txt_amount);
			holder.desc = (TextView)convertView.findViewById(R.id.txt_desc);
			holder.orderID = (TextView)convertView.findViewById(R.id.txt_orderID);
			holder.exchange = (Button)convertView.findViewById(R.id.btu_exchange);
			holder.time = (TextView)convertView.findViewById(R.id.txt_date);
			convertView.setTag(holder);
			final Holder clickHolder = holder;
			
			holder.exchange.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) 
				{
					Log.i("KengSDK", "兑换订单:" + clickHolder.orderID.getText().toString());
					// Lookup is by the displayed ID text; a null result falls to the "data error"
					// toast.
					final OrderIDData data = PayOrderIDManager.getOrderIDDataAt(clickHolder.orderID.getText().toString());

					if(data != null)
					{
						// The result comes back through a callback, and view work is posted with
						// runOnUiThread so it runs on the UI thread whatever thread calls back.
						PayOrderIDManager.verifyOrderID(data.orderId, new IPayApiCallBack() {
							public void onError(int errCode, String msg) {
								RUtils.showLongToast(context, "网络异常");
							}
							public void onCallBack(int state, String msg) {
								if(state == OrderState.DELIVER)
								{
									((Activity)context).runOnUiThread(new Runnable() {
										public void run() {
											// Reports a successful payment with the order's payid
											// before marking the order delivered.
											PayTaskHandler.getInstance().mPayListener.onPostPay(true, data.payid);
											PayOrderIDManager.deliveryOrderID(data.orderId);
											// Passes data.state as it stands after
											// deliveryOrderID, so the label follows whatever state
											// that call leaves.
											updateBtnState(data.state, clickHolder);
										}
									});
									// This toast is shown outside the posted runnable, so it may
									// appear before the button refresh.
									RUtils.showLongToast(context,"订单已发货成功！");
								}
								else
								{
									// 不存在的OrderID，错误订单
									if(state == OrderState.NOT_EXIST)
									{
										PayOrderIDManager.errorOrderID(data.orderId);
										RUtils.showLongToast(context,"订单无效！");
									}
									// 订单存在，但是已经完成了订单，无需发货
									else if(state == OrderState.DELIVERED)
									{
										PayOrderIDManager.deliveryOrderID(data.orderId);
										RUtils.showLongToast(context,"该订单已经完成订单，无法二次发货！");
									}
									// 订单存在，但是签名异常，应按照验证失败处理。
									else if(state == OrderState.SIGN_ERROR)
									{
										RUtils.showLongToast(context,"该订单签名异常！");
									}
									((Activity)context).runOnUiThread(new Runnable() {
										public void run() {
											updateBtnState(data.state, clickHolder);
										}
									});
								}
							}
						});
					}
					else
					{
						RUtils.showLongToast(context,"订单数据异常！");
					}
				}
			});
		}else{
			holder = (Holder)convertView.getTag();
		}
		holder.productName.setText(list.get(position).productName);
		holder.amount.setText(list.get(position).amount+" 元");
		holder.desc.setText(list.get(position).desc);
		holder.orderID.setText(list.get(position).orderId);
		holder.time.setText(list.get(position).time);
		// Bound on every call, so a recycled view always shows the current row's state.
		updateBtnState(list.get(position).state, holder);
		
		
		
		return convertView;
	}
	
	public void updateBtnState(int state,Holder holder){
		// The background is reset first, so a recycled view from state 1 or 2 doesn't keep
		// listview_btntrue. For a state other than 0, 1 or 2, only this reset happens and the text
		// and enabled flag stay as the recycled view left them.
		holder.exchange.setBackgroundResource(R.drawable.listview_btnfalse);
		switch (state) {
		case 0:
			holder.exchange.setText("兑换");
			holder.exchange.setEnabled(true);
			break;

		case 1:
			holder.exchange.setText("已兑换");
			holder.exchange.setBackgroundResource(R.drawable.listview_btntrue);
			holder.exchange.setEnabled(false);
			break;

		case 2:
			// Appends to the name getView has just set, so a plain bind adds the suffix once.
			holder.productName.setText(holder.productName.getText()+"(订单无效)");
			holder.exchange.setBackgroundResource(R.drawable.listview_btntrue);
			holder.exchange.setText("失效");
			holder.exchange.setEnabled(false);
			break;
		}
	}
	
	/**
	 * Caches the row's views in the view's tag, so findViewById runs only when a view is inflated.
	 */
	protected class Holder
	{
		TextView productName;
		TextView amount;
		TextView desc;
		TextView orderID;
		TextView time;
		Button exchange;
	}
	
}
