/*
 * Abstract swipe-list adapter for the user's shipping addresses. Items come from a MineAddressList
 * set through setListProvider, while subclasses map list-view positions to list indexes, choose
 * each row's layout and bind its content. fillValues then wires each row: the checkbox picks an
 * address in order mode or makes it the default otherwise, the delete button asks for confirmation
 * first, and a row click opens the editor. These listeners share progressDialog and call back into
 * deleteAddress and closeAllItems, and release() drops the activity, provider and dialog.
 */
package me.maxwin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.util.LoadingDialogs;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.MineAddress;
import app.main.mine.MineAddressListActivity;
import tm.zzt.app.main.mine.list.MineAddressList;
import app.request.TaskExecutor;

/**
 * Address Adapter 设计，每种Adapter提供
 * 
 * 1. list position 和content 元素index 的转换
 * 2. listProvider 获取为内容list。
 * 3. item 布局方式确定
 * 4. 如何获取view对象的方法 
 */
public abstract class AddressListAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {

	/**
	 * Source of the rows; getCount returns 0 while it is null, but getItem and fillValues need it
	 * set.
	 */
	private MineAddressList listProvider;
 
	/**
	 * Used for inflating, resources and dialogs; the click listeners also call setResult, finish
	 * and gotoActivity on it.
	 */
	Activity activity;


	/**
	 * @param activity 
	 */
	public AddressListAdapter(Activity activity){
		
		this.activity=activity;
		
	}
	
	
   
    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
    	// A missing provider or a null list both give 0 rows.
    	int ret=0;
    	if(listProvider!=null){
    		List<?> list = listProvider.provideItems(this);
    		if(list != null){
    			ret=list.size();
    		}
    	}
    	return ret;
    }


    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
    	Object ret=null;
    	List<?> list = listProvider.provideItems(this);
    	if(list!=null){
    		// A -1 from toListIndex marks a position without content and leaves the item null
    		// instead of reading the list.
    		int listIndex = toListIndex(position);
    		if(listIndex!=-1){
    			ret=list.get(listIndex);
    		}
    	}
    	return ret;
    }


    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
       
        return 0;
    }
    
    
    /**
     * 根据listview的中的position 获得 list的index
     * @param position
     * @return listIndex
     */
    protected int mapPosition(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The base swipe adapter looks up this id inside each row to find its swipe layout.
        return R.id.swipe;
    }
    
    
    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflating with a null parent skips the parent's layout params; the holder caches the
        // row's views in the tag so fillValues can reach them without new lookups.
        View view = LayoutInflater.from(activity).inflate(getItemLayout(position), null);
        ViewHolder vh = new ViewHolder();
        
        vh.checkBox= (CheckBox) view.findViewById(R.id.CheckBtn);
        vh.deleteButton = (TextView) view.findViewById(R.id.deleteBtn);
        vh.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        vh.swipeLayout = (LinearLayout) view.findViewById(R.id.layout_sw);
        view.setTag(vh);
        return view;
    }

    
    /**
     * List View Adapter 设置视图的方法
     */
    @Override
    public void fillValues(int position, View convertView) {
        // The tag was set in generateView, so convertView must be a row built there.
        ViewHolder vh = (ViewHolder)convertView.getTag();
        
        List<?> list = listProvider.provideItems(this);
        int listIndex = toListIndex(position);
        Object item = null;
        // Any negative index binds null, and then no listeners are attached for this position
        // below.
        if(listIndex>=0){
        	item = list.get(listIndex);
        	this.bindView(position, convertView, item);
        }else{
        	this.bindView(position, convertView, null);
        }
        // The tag holds the list-view position, not the list index.
        vh.deleteButton.setTag(position);
        
        if(item != null){
        	// The cast requires the provider's list to hold MineAddress objects.
        	final MineAddress address=(MineAddress) item;
        	
        	if(MineAddressListActivity.orderMode){
        		
        		// In order mode the address whose id equals the static selectedAddress shows
        		// checked and cannot be clicked; other rows get AddressPickListener, which returns
        		// their id.
        		if(MineAddressListActivity.selectedAddress!=null && MineAddressListActivity.selectedAddress.getId().equals(address.getId())){
        			vh.checkBox.setClickable(false);
        			vh.checkBox.setChecked(true);
        			
        		}else{
        			vh.checkBox.setChecked(false);
        			vh.checkBox.setOnClickListener(new AddressPickListener(this,address));
        		}
        		
        	}else{
        		// Outside order mode a null default flag counts as not default; the default
        		// address is checked and locked, and other rows get AddressDeleteListener, which
        		// makes them the default.
        		if(address.getDefault() != null && address.getDefault() == true){
            		vh.checkBox.setClickable(false);
            		vh.checkBox.setChecked(true);
            	}else{
            		vh.checkBox.setChecked(false);
            		vh.checkBox.setOnClickListener(new AddressDeleteListener(this,address));
            		
            	}
        	}
        	// Deletion goes through AddressDeleteConfirmListener, which calls deleteAddress only
        	// after the user confirms.
        	vh.deleteButton.setOnClickListener(new AddressDeleteConfirmListener(this,address));
        	
            convertView.setOnClickListener(new AddressEditListener(this,address));
        }
    }
    /**
     * Shared by the delete, pick and set-default requests. It is created when needed and shown
     * again for each request.
     */
    Dialog progressDialog;
    /**
     * Overridden only to call through; the listeners in this package call it to collapse swiped
     * rows.
     */
    @Override
    public void closeAllItems() {
    	super.closeAllItems();
    }

    /**
     * 删除指定的地址
     * 
     * @param addressId
     */
    void deleteAddress(String addressId){

    	// Creates the shared dialog on first use and reshows it afterwards, so repeated deletes
    	// reuse one dialog; the request result goes to AddressRemoveCallback.
    	if(progressDialog==null){
    		progressDialog= LoadingDialogs.showDefaultLoading(activity, false);
    	}else if(!progressDialog.isShowing()){
    		progressDialog.show();
    	}
    	TaskExecutor ex=TaskExecutor.getInstance();
    	ex.deleteShippingAddress(addressId, new AddressRemoveCallback(this,activity));
    }

    public Drawable getDrawableById(int id) {
        return activity.getResources().getDrawable(id);
    }

    /**
     * 设置内容提供服务
     * @param listProvider
     */
    public void setListProvider(MineAddressList listProvider) {
        this.listProvider = listProvider;
    }

    public Context getContext(){
        return activity;
    }
    
    public void release(){
    	// Afterwards getCount still returns 0, but building rows and deleteAddress need both
    	// activity and provider again.
    	activity = null;
    	listProvider = null;
    	progressDialog = null;
    }
 
    /**
     * Address List Show 
     * @param position
     * @param view
     * @param bean
     */
    abstract public void bindView(int position, View view, Object bean);
    
    /**
     * 根据View的布局位置确定布局的资源id
     * @param position
     * @return
     */
    abstract public int getItemLayout(int position);
    
    /**
     * List Index 转换，具体的Adapter子类确定
     * @param position
     * @return listIndex
     */
    abstract public int toListIndex(int position);
 
    
    /**
     * Row views looked up once in generateView and kept in the row's tag.
     */
    class ViewHolder {
        CheckBox checkBox;
        TextView label;
        TextView deleteButton;
        LinearLayout deleteLayout;
        LinearLayout swipeLayout;
    }
    
    
//内容提供服务    
public interface AddressListProvider
{

	/**
	 * 提供列表对象
	 */
    public  List<?> provideItems(AddressListAdapter adapter);
	

}
  
	

}
