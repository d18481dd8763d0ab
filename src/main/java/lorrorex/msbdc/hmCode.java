/*
 * Helpers for plain HTTP GET requests, for saving responses to files and for cutting text out of
 * fetched pages. GetHttpCode and httpGetString return a response body as a string, and
 * httpGetInputStream returns the open response stream. httpDownFile passes that stream to
 * file_writeToFilefromInputStream unless the target file already exists. The inner
 * FileUtils_atHmcode class does similar file work relative to the external storage root. Most
 * methods catch I/O errors and report failure through null, an empty string, false or a return
 * code.
 */
package lorrorex.msbdc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class hmCode {
	

	/**
	 * Example: code "<a><b>x</b>" with markers "<a>", "<b>" and "</b>" gives positionStart 0, then
	 * position 3+3=6, then positionLast 7, so the result is "x". If markStart1_N is absent,
	 * searching from -1 starts at the beginning. If markEnd1 is absent after the start,
	 * positionLast is -1 and substring throws.
	 */
	public static String TextBetween(String code, String markStart1_N, String markStart1_T, String markEnd1) throws Exception
	{
		//先找第一个，再找中间，最后+长度
		int positionStart=code.indexOf(markStart1_N);
		int position=code.indexOf(markStart1_T, positionStart);
		position+=markStart1_T.length();
		//positionLast表示要抓的文本结束位置
		int positionLast=code.indexOf(markEnd1, position);

		return code.substring(position,positionLast);
	}	
	//返回从文字中抽取的第一个配对，起始位置不包括匹配串，之后读取到endmarker
	
	
	/** 
	     * 将输入流全部读取为字节数组，读完后关闭流
	     * @param inputStream 
	     * @return 
	     */  
	    public static byte[] readStream(InputStream inputStream) throws Exception {  
	        byte[] buffer = new byte[1024];  
	          
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();  
	          
	        int len = 0;  
	        // read returns -1 only at the end of the stream; len may be less than 1024, so only
	        // that many bytes are copied.
	        while( (len = inputStream.read(buffer)) != -1 ) {  
	            bos.write(buffer, 0, len);  
	        }  
	        inputStream.close();  
	        bos.close();  
	          
	        return bos.toByteArray();  
	    }  
	      
	    /** 
	     * 根据URL地址,请求网络,返回响应包体的字符串. 相当于GET请求 
	     * @param urlpath 
	     * @return 
	     */  
	    public static String GetHttpCode(String urlpath) throws Exception {  
	          
	        URL url = new URL(urlpath);   // 把字符串转换为URL请求地址  
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 打开连接  
	        // Only the connect step is bounded; no timeout is set here for reading the body.
	        conn.setConnectTimeout(6000);//设置超过6秒认为超时  
	        conn.setRequestMethod("GET");
	        String pageHtml=null;
	        
	        // Any status other than 200 returns null without reading the body.
	        if(conn.getResponseCode() == 200) {// 判断请求是否成功  
	        		InputStream inputStream = conn.getInputStream();// 获取服务器返回的输入流  
	        		byte[] data = readStream(inputStream);// 把输入流转换成字符数组    

	        		// Decoded with the platform default charset.
	        		pageHtml = new String(data);// 把字符数组转换成字符串  
	        }
	        
	        return pageHtml;
	    }
	    
	    
	
	
	 public  String httpGetString(String path)
	    {
	    	BufferedReader reader = null;  
	    	StringBuffer sb=new StringBuffer();
	        try 
	        {  
	            URL url = new URL(path);  
	            HttpURLConnection connection = (HttpURLConnection)url  
	                    .openConnection();  
	            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
	            
	            String line=null;
	            // readLine strips line ends, so the returned text has its lines joined with no
	            // separator.
	            while((line=reader.readLine())!=null)
	          	{
	          		sb.append(line);
	          	}
	        } catch (MalformedURLException e)
	        { 
	            // Errors are only logged, and the caller gets whatever text was read before the
	            // failure, possibly "".
	            Log.e("",
	                    "11111111111");  
	        } catch (IOException e) {  
	            Log.e("",  
	                    "2222222222222");  
	        } finally {  
	            if (reader != null) {  
	                try {  
	                    reader.close();  
	                } catch (IOException e) {  
	                    Log.e(  
	                            "",  
	                            "33333333333");  
	                }  
	            }  
	        }
	        
	        return sb.toString();
	    }
	 
	 
		public int httpDownFile(String Ip,String fileName)
	    {
			// Returns 1 when the file already exists and nothing is downloaded, 0 after a complete
			// write, and -1 when the stream could not be opened or the write failed.
			int ret = -1;

			File file = new File(fileName);
			if(file.exists())
			{
				ret = 1;
			}
			else
			{
				InputStream inputStream= httpGetInputStream(Ip);
				if(inputStream!=null)
					if(file_writeToFilefromInputStream(fileName,inputStream))
						ret=0;
			}
			
			return ret;
	    }
	 
			/**
			 * A non-static inner class, so an instance needs an enclosing hmCode; all of its paths
			 * are relative to the external storage root plus "/".
			 */
			public class FileUtils_atHmcode
			{
				private String SDPath;
					public FileUtils_atHmcode()
					{
						SDPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/";
					}
				
				/**
				 * 在sd卡创建文件
				 * 
				 * @param fileName
				 * @return
				 */
				public File createSDFile(String fileName) {
					File file = new File(SDPath + fileName);
					try {
						// An IOException here is ignored, and the File is returned anyway.
						file.createNewFile();
					} catch (IOException e) {
					}
					return file;
				}

				/**
				 * 创建目录
				 * 
				 * @param dirName
				 * @return
				 */
				public File createSDDir(String dirName) {
					File dir = new File(SDPath+ dirName);
					// mkdir creates one level only, so a missing parent leaves the directory
					// uncreated.
					dir.mkdir();
					return dir;
				}

				/**
				 * 判断文件是否存在
				 * 
				 * @param fileName
				 * @return
				 */
				public boolean isFileExist(String fileName) {
					File file = new File(SDPath + fileName);
					return file.exists();
				}
				
				/** 
			     * 将一个InputStream里面的数据写入到SD卡中 
			     */  
			    public File writeToSDfromInput(String path,String fileName,InputStream inputStream){  
			        // The File is returned whether or not the write succeeded, and the input
			        // stream is left open for the caller.
			        File file = null;  
			        file = createSDFile(path+fileName);
			        OutputStream output = null;   
			        try {    
			            output = new FileOutputStream(file);    
			            byte buffer[] = new byte[1024];    
			            int len;
			            while((len = inputStream.read(buffer))!=-1){    
			                output.write(buffer, 0, len);   
			            }  
			            output.flush();    
			            
			        }  
			        catch(FileNotFoundException e){    
			        }   
			        catch(IOException e){
			        }   
			        finally{   
			        try{     
			        if(output != null)
			        output.close();    
			           }   
			        catch(IOException e){    
			            }   
			        }  
			        return file;  
			    }  
			}
			
			
			
	public InputStream httpGetInputStream(String path)
    {
		InputStream inputStream=null;
    	URL url;
    	
    	try {
			url = new URL(path);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// Returns null on a bad URL or a connection failure; the returned stream is not closed
			// here.
			inputStream=urlConn.getInputStream();
		} 
		catch (MalformedURLException e) 
		{
			
		}  
        catch (IOException e) 
        {
        	
        }
        
        return inputStream;
    }
	
	
	//是否有网络功能
	public static boolean isNetworkAvailable(Context ctx)
	{
	    ConnectivityManager cm = (ConnectivityManager)(ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
	    NetworkInfo info = cm.getActiveNetworkInfo();
	    // True only when there is an active network that reports itself connected.
	    return info!=null && info.isConnected();
	}
	
	//写文件功能，将流变为文件持久化写入
	public Boolean file_writeToFilefromInputStream (String fileName,InputStream inputStream ) 
	  {  
	      File file = null;  
	      //获取路径，创建文件夹，取文件名，创建文件  
	      String[] temporarySA=fileName.split("/");
	      // Removes the last path segment to get the folder, so "a/b/c.db" gives "a/b/", which
	      // mkdirs then creates along with any missing parents.
	      file = new File(fileName.replace(temporarySA[temporarySA.length-1],""));
		  file.mkdirs();
		  file = new File(fileName);
		  try {
			  file.createNewFile();
		  } catch (IOException e1) {
		  }
		  
	      
	      OutputStream output = null;   
	      try {    
	          output = new FileOutputStream(file);    
	          byte buffer[] = new byte[1024];    
	          int len;
	          while((len = inputStream.read(buffer))!=-1){       
	              output.write(buffer, 0, len);   
	          }  
	          output.flush();          
	      }  
	      catch(FileNotFoundException e){        	
	    	  // Clearing file makes the method return false; the file made by createNewFile is not
	    	  // deleted in this branch.
	    	  file = null;
	      }   
	      catch(IOException e){ 
	    	  file.delete();//不留下写了一半的文件
	    	  file = null;
	      }   
	      finally{   
		      try{     
		      	if(output != null)
		      	output.close();    
		      	// The input stream is closed here too, so the caller cannot read from it
		      	// afterwards.
		      	inputStream.close();
		      }   
		      catch(IOException e){  
		      }   
	      }  
	      // file is cleared above when the stream could not be read or written; both streams are closed.
	      if(file== null)
	    	  return false;
	      else
	    	  return true;
	    	  
	 } 
	
}
