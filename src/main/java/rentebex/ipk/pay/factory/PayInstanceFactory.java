/*
 * Creates a Pay for a platform name by reflection, taking the class name from PayClassMapControler
 * and calling the first public constructor with the context and listener. It returns null when the
 * name has no mapping, the class is absent, or construction fails.
 */
package rentebex.ipk.pay.factory;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rentebex.ipk.pay.OnPayListener;
import rentebex.ipk.pay.Pay;

public class PayInstanceFactory{
	private PayInstanceFactory(){
	}

	public static Pay newPayInstance(Context context, String payPlatformName, OnPayListener onPayListener){
		Pay pay = null;
		try{
			/*获取该类全名*/
			String fullClassName = PayClassMapControler.getPayFullClassName(payPlatformName);
			if (fullClassName == null){
				return null;
			}
			/*获取该类的实例*/
			Class<?> cls = Class.forName(fullClassName);
			/*类的构造方法*/
			@SuppressWarnings("rawtypes")
			Constructor[] constructors = cls.getConstructors();
			// The constructor is called with exactly these two arguments, so it must accept a
			// Context and an OnPayListener.
			pay = (Pay) constructors[0].newInstance(context, onPayListener);
		}catch (ClassNotFoundException e){
			/*没有集成该类只是没有该渠道*/
		}catch (InstantiationException e){
			e.printStackTrace();
			e.getStackTrace();
		}catch (IllegalAccessException e){
			e.printStackTrace();
			e.getStackTrace();
		}catch (IllegalArgumentException e){
			e.printStackTrace();
			e.getStackTrace();
		}catch (InvocationTargetException e){
			e.printStackTrace();
			e.getStackTrace();
		}
		return pay;
	}
}
