/*
 * Holds one payment order record: order id, pay code number, product name, description, amount,
 * state and a time string. The constructor stores each argument as given. toJSONObject writes all
 * seven fields under their own names and still returns the object if a put throws, because the
 * exception is only printed.
 */
package rentebex.ipk.pay.data;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderIDData{
	/**支付编号*/
	public int payid;
	/**订单状态*/
	public int state;
	/**产品名称*/
	public String productName;
	/**订单号*/
	public String orderId;
	/**金额*/
	public int amount;
	/**支付产品说明*/
	public String desc;
	/**yyyy-MM-dd HH:mm:ss*/
	public String time;
	
	public OrderIDData(String orderId,int payid,String productName,String desc,int amount,int state,String time){
		this.payid=payid;
		this.state=state;
		this.productName=productName;
		this.orderId=orderId;
		this.amount=amount;
		this.desc=desc;
		this.time=time;
	}
	
	
	public JSONObject toJSONObject(){
		JSONObject json = null;
		try{
			json = new JSONObject();
			json.put("productName",productName);
			json.put("orderId",orderId);
			json.put("amount",amount);
			json.put("desc",desc);
			json.put("payid",payid);
			json.put("state",state);
			json.put("time",time);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return json;
	}
}
