/*
 * Volley request that sends form fields and files as multipart/form-data, built with OkHttp's
 * MultipartBuilder and copied into a byte array. Nested maps and lists in the params are flattened
 * into bracketed field names. Each file that exists on disk is then added as a part, with a MIME
 * type taken from its extension. The boundary is generated once per request so the content-type
 * header and the body agree, and responses reach the listener through JsonRequest's delivery.
 */
package com.dl.bckj.txd.error;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.dl.bckj.txd.util.DebugLog;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okio.Buffer;

/**
 * 多部分请求(multipart请求)
 */ 
public class MultipartRequest extends JsonRequest {
	private static final String TAG = MultipartRequest.class.getSimpleName();
	/**
	 * Shadows the parent's listener; the parent receives the same object, so
	 * JsonRequest.deliverResponse reaches it.
	 */
	private Response.Listener<NetworkResponse> listener;
	private Map<String, String> files;
	private String boundary;
	private Map<String, Object> params;

	/**
	 * This constructor leaves params and files null, so getBody() adds no parts.
	 */
	public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.listener = listener;	 
        // A random UUID makes it unlikely that the boundary appears inside part content. getBodyContentType() and
        // getBody() must both use this same value.
        boundary = UUID.randomUUID().toString();		
	}
	
    public MultipartRequest(int method, String url, Map<String, Object> params, Map<String, String> files, Response.Listener<NetworkResponse> listener, 
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.listener = listener;
        this.params = params;
        this.files = files;
        boundary = UUID.randomUUID().toString();
    }
	
	/**
	 * One flattened name and value pair, ready to become a form-data part.
	 */
	public class FormPart {
	    public String name;
	    public String value;
	    
	    public FormPart(String n, String v) {
	        name = n;
	        value = v;
	    }
	}
	   
    @SuppressWarnings("unchecked")
    private List<FormPart> flattenParams(String key, Object value) {
        List<FormPart> f = new ArrayList<FormPart>();
        
        if (value instanceof HashMap) {
            for (Object o : ((HashMap<?, ?>)value).entrySet()) {
                Map.Entry<Object, Object> e = (Map.Entry<Object, Object>)o;
                
                if (key == null) {
                    f.addAll(flattenParams(String.format("%s", e.getKey()), e.getValue()));
                } else {
                    f.addAll(flattenParams(String.format("%s[%s]", key, e.getKey()), e.getValue()));
                }
            }
        } else if (value instanceof ArrayList) {
            ArrayList<Object> values = (ArrayList<Object>)value;
            for (int i = 0; i < values.size(); i++) {
                Object o = values.get(i);
                f.addAll(flattenParams(String.format("%s[]", key), o));
            }
        } else if (value != null) {
            FormPart formPart = new FormPart(key, value.toString());
            f.add(formPart);
        }
        
        return f;
    }
    
    /**
     * Uses the text after the last dot, ignoring case: png gives image/png, jpg and jpeg give
     * image/jpeg, and any other or missing extension also gives image/png. For example, photo.JPG
     * gives image/jpeg and scan.gif gives image/png.
     */
    private String getMimeType(String imgFullPath) {
        String fileType = "";
        if(imgFullPath.length() > 0 && imgFullPath != null){  
            int nPos = imgFullPath.lastIndexOf(".");  
            if(nPos > -1 && nPos < imgFullPath.length()){  
                fileType = imgFullPath.substring(nPos + 1);  
            }  
        } 
        
        String mimeType = null; 
        if("png".equalsIgnoreCase(fileType)) {
            mimeType = String.format("image/%s", "png");
        } else if("jpg".equalsIgnoreCase(fileType)) { 
            mimeType = String.format("image/%s", "jpeg");
        } else if("jpeg".equalsIgnoreCase(fileType)) { 
            mimeType = String.format("image/%s", "jpeg");
        }
        
        if(mimeType == null) {
            mimeType = String.format("image/%s", "png");
        }
        
        return mimeType;
    }
	
    @Override
    public String getBodyContentType() {
        return String.format("multipart/form-data; boundary=%s", boundary);
    }
    
    @Override
    public byte[] getBody() {
        MultipartBuilder multipartBuilder = new MultipartBuilder(boundary).type(MultipartBuilder.FORM);

        if(params != null) {
            List<FormPart> formParts = flattenParams(null, params);
        
            for (int i = 0; i < formParts.size(); i++) {
                FormPart p = formParts.get(i);
                if(p != null) {
                    DebugLog.debug("param key : " + p.name + " value : "+ p.value);
                    multipartBuilder.addFormDataPart(p.name, p.value);
                }
            }   
        }
        
		if(files != null) {
		    // Each entry maps a filename (key) to a local path (value). Files that are not on disk
		    // are skipped silently, and every file part is sent under the fixed field name file.
		    for (Map.Entry<String, String> entry : files.entrySet()) {
		        if(entry != null) {
		            File file = new File(entry.getValue());
		            DebugLog.debug("entry key : " + entry.getKey() + " value : " + entry.getValue());
		            if(file.exists()) {
	                    RequestBody fileBody = 
	                            RequestBody.create(MediaType.parse(getMimeType(entry.getValue())), file);
	                    //RequestBody类来创建multipart请求的RequestBody  
	                    multipartBuilder.addPart(Headers.of("Content-Disposition",String.format("form-data; name=\"%s\"; filename=\"%s\"", "file", entry.getKey())), fileBody);
		            }		            
		        }
	        }     
		}      
		
		// If writing fails, the exception is only printed, and whatever bytes were written so far,
		// possibly none, are sent.
		Buffer buffer = new Buffer();
		try {
		    multipartBuilder.build().writeTo(buffer);
		} catch (IOException e1) {
		   e1.printStackTrace();
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
		   buffer.writeTo(baos);
		} catch (IOException e1) {
		   e1.printStackTrace();
		}
		
		byte[] content = baos.toByteArray();
		   
        DebugLog.debug("body content : " + content.toString());  
        return content;
	}	
}
