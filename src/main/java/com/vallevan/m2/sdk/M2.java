/*
 * Static entry point that builds one shared M2Obj from Config.m2c when the class loads. send and
 * get always go through that shared instance, while build(path) and build(M2Config) return
 * separate instances that those static calls never use.
 */
package com.vallevan.m2.sdk;

import com.vallevan.m2.sdk.common.Config;

public class M2
{
	
	public static M2Obj m2o = new M2Obj(Config.m2c);
	
	
	
	public static M2Obj build() {
		return m2o;
	}
	
	public static M2Obj build(String m2_config_filepath){
		return new M2Obj(Config.load(m2_config_filepath));
	}
	
	
	public static M2Obj build(M2Config m2c){
		return new M2Obj(m2c);
	}
	
	
	
	public static ReturnObj send(String service_code,String api_code,String data)
	{
		return m2o.send(service_code,api_code,data);
	}

	public static ReturnObj send(String api_id,String data)
	{
		return m2o.send(api_id,data);
	}

    public static String get(String api_code, String data)
    {
        return m2o.get(api_code, data);
    }

}
