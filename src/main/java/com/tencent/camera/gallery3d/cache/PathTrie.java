/*
 * Maps path strings to integer ids using a trie of segments, where a "*" segment matches any
 * single segment. findId walks a path and records each segment matched by a wildcard in a shared
 * list, which getSegment and getIdAt read by position. Those reads therefore refer to the most
 * recent findId call, and the list is overwritten by the next one.
 */
package com.tencent.camera.gallery3d.cache;

import java.util.ArrayList;

public class PathTrie
{
  private ArrayList pathSegments;
  private TrieNode root;
  
  public PathTrie()
  {
     pathSegments = new ArrayList();
     root = new TrieNode();
  }
  
  // Segments matched by a "*" wildcard are remembered for getSegment/getIdAt.
  public int findId(Path2 path)
  {
	   String as[] = path.split();
	   pathSegments.clear();
	   TrieNode node = root;
	   boolean valid = true;
	   for(int i = 0; i < as.length; i++)
	   {	        
	      // An exact child wins over the wildcard; for example with segments local, image, *
	      // inserted as 5, the path local/image/42 gives 5 and getIdAt(0) gives 42.
	      TrieNode child = node.getChild(as[i]);
	      if(child == null)
	      {
	         child = node.getChild("*");
	         if(child == null)
	         {
	        	 // A segment with neither an exact nor a wildcard child ends the walk and the
	        	 // result is -1.
	        	 valid = false;
	        	 break;
	         }
	         pathSegments.add(as[i]);
	      }
	      node = child;
	   }

	   int id = -1;
	   if(valid) 
	   {
		   id =  node.getValue();
	   }	   
	   return id;
  }
  
  
  public String getSegment(int index)
  {
     String s = (String)pathSegments.get(index);
     return s;
  }
  
  public void insert(String path, int id)
  {
     String segs[] = Path2.splitPath(path);
     TrieNode n = root;
     for(int i = 0; i < segs.length; i++)
     {
    	 n = n.obtainChild(segs[i]);
     }
     n.setValue(id);
  }
  
  public int getIdAt(int index)
  {
     // Throws NumberFormatException when the recorded segment is not a decimal integer.
     return Integer.parseInt((String)pathSegments.get(index));
  }
}
