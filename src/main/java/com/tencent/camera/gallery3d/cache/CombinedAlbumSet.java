/*
 * Album set that shows several child sets as one list, concatenated in array order. It registers
 * itself as a content listener on every child and forwards their changes to its own listeners. Its
 * version moves on whenever any child reports a version newer than its own, and a load request is
 * sent to all children together.
 */
package com.tencent.camera.gallery3d.cache;

import com.tencent.camera.gallery3d.util.LoadFuture;
import com.tencent.camera.gallery3d.util.LoadListener;

import java.util.ArrayList;

public class CombinedAlbumSet extends MediaSet2
  implements Refreshable
  {
    private final MediaSet2 children[];
    private final String label;

    public CombinedAlbumSet(Path2 path, MediaSet2 children[], String s)
    {
        super(path, MediaSet2.nextVersion());
        this.children = children;
        MediaSet2 mediaSet2[] = this.children;
        int i = mediaSet2.length;
        int j = 0;
        // Registers on each child in turn and sets the label after the last; an empty array sets
        // the label at once.
        do
        {
        	
           if(j >= i)
           {
              label = s;
              return;
           }
           MediaSet2 s1 = mediaSet2[j];
           s1.addContentListener(this);
           j++;
        }        
        while(true);
    }

    @Override
    public LoadFuture requestLoad(LoadListener listener)
    {
        return requestLoadAll(children, listener);
    }

    @Override
    public ArrayList getMediaItems(int i, int j)
    {
        ArrayList arraylist = new ArrayList();
        MediaSet2 children[] = this.children;
        int len = children.length;
        
        // i is the offset into the current child; for example child counts 3 and 5 with i 4 and j
        // 2 skip the first child, leaving i at 1, then take items 1 and 2 of the second.
        for(int k = 0; k < len && j >= 1; k++)
        {
           MediaSet2 ms = children[k];
           int size = ms.getMediaItemCount();
           if(i < size)
           {
              int l;
              ArrayList arraylist1;
              if(i + j <= size)
              {
                 l = j;
              } else
              {
                 l = size - i;
              }
              arraylist1 = ms.getMediaItems(i, l);
              arraylist.addAll(arraylist1);
              // j drops by the count actually returned, so a short answer lets the next child fill
              // the rest, and i resets to 0 because later children are read from their first item.
              j -= arraylist1.size();
              i = 0;
           } else
           {
              i -= size;
           }
        }

        return arraylist;
    }

    @Override
    public void onContentChanged()
    {
        notifyContentChanged();
    }

    @Override
    public long getDataVersion()
    {
        boolean flag;
        flag = false;
 
        MediaSet2 children[] = this.children;
        int len = children.length;
        
        for(int k = 0; k < len; k ++)
        {
           MediaSet2 ms = children[k];
           // Every child is asked for its version on each call, so a child that reloads inside
           // getDataVersion does so here; a newer child draws a fresh number rather than copying
           // the child's.
           if(ms.getDataVersion() > dataVersion)
              flag = true;
        }

        if(flag)
           dataVersion = MediaSet2.nextVersion();
        return dataVersion;
    }

    @Override
    public int getMediaItemCount()
    {
       // The total is the sum of every child's count, recomputed on each call.
       int i = 0;
       MediaSet2 children[] = this.children;
       int len = children.length;
        
       for(int k = 0; k < len; k ++)
       {
          MediaSet2 ms = children[k];
          int size = ms.getMediaItemCount();
          i += size;
       }

       return i;
    }

    @Override
    public String getName()
    {
        return label;
    }
}
