/*
 * Returns an upload URL string for a file path from a client built with the injected Config's
 * customer id, key and server URL.
 */
package net.weltato.question.utils;

import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.util.Zhldowncenter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FileUploadUtil {
	@Autowired
	private Config config;
	
	private Zhldowncenter createZhlDownCenter(){
		return new Zhldowncenter(config.getCustomerId(), 
				config.getCustomerKey(), config.getFileServerUrl());
	}
	
	public String getUploadString(String filePath){
		// A new client is built on every call, and both trailing arguments are empty strings.
		return createZhlDownCenter().GetUploadURLString(filePath, "","");
	}
}
