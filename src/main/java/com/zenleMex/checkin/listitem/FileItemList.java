/*
 * Builds and holds CheckableFileItem rows for a file list: each add method wraps the incoming
 * files, marking a row checked when multi-select is on and its file's id matches one in syncFiles.
 * Position lookups cast entries back to CheckableFileItem, since the add methods here insert only
 * that type.
 */
package com.zenleMex.checkin.listitem;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.attendance2.FileSelectPresenter;

import java.util.ArrayList;
import java.util.List;

public class FileItemList {
	private List<ListItem> items;
	private boolean multiSelect = false;

	public FileItemList(boolean multiSelect) {
		super();
		this.multiSelect = multiSelect;
		items = new ArrayList<ListItem>();
	}
	
	/**
	 * Linear scan comparing getTpOrFileId case-insensitively, so ids "AB" and "ab" count as the
	 * same file; the cost grows with files times syncFiles.
	 */
	private boolean containsFile(List<FileItem> files,FileItem item){
		boolean contains = false;
		for(FileItem file: files){
			if(file.getTpOrFileId().equalsIgnoreCase(item.getTpOrFileId())){
				contains = true;
				break;
			}
		}
		return contains;
	}
	
	/**
	 * The int argument goes to the constructors that take itemType, so it becomes the row type
	 * while the folder category stays TYPE_NONE.
	 */
	public void addItemsWithType(List<FileItem> files,List<FileItem> syncFiles,int folderType) {
		for (FileItem item : files) {
			if (multiSelect && syncFiles != null && !syncFiles.isEmpty() && containsFile(syncFiles,item)) {
				items.add(new CheckableFileItem(item, multiSelect, true,folderType));
			} else {
				items.add(new CheckableFileItem(item, multiSelect,folderType));
			}
		}
	}

	/**
	 * Unlike addItemsWithType, this passes a FileTab, so rows keep row type 2 and getFolderIcon
	 * returns the icon for that tab.
	 */
	public void addItemsWithFolderType(List<FileItem> files, List<FileItem> syncFiles, FileSelectPresenter.FileTab folderType){
		for(FileItem item: files) {
			if(multiSelect && syncFiles != null && !syncFiles.isEmpty() && containsFile(syncFiles, item)){
				items.add(new CheckableFileItem(item, multiSelect, true, folderType));
			}else{
				items.add(new CheckableFileItem(item, multiSelect, false, folderType));
			}
		}
	}

	public void addItems(List<FileItem>files,List<FileItem> syncFiles){
		for(FileItem item : files){
			if(multiSelect && syncFiles!=null && !syncFiles.isEmpty() && containsFile(syncFiles,item)){
				items.add(new CheckableFileItem(item,multiSelect,true));
			}else{
				items.add(new CheckableFileItem(item, multiSelect));
			}
			
		}
	}
	
	public FileItem getFile(int position) {
		// A position at or past the end yields null instead of throwing.
		return position < items.size() ? ((CheckableFileItem)items.get(position)).getFile() : null;
	}
	
	public CheckableFileItem getItem(int position) {
		return position < items.size() ? (CheckableFileItem)items.get(position) : null;
	}
	
	public int getSize() {
		return items.size();
	}
	
	public boolean isEmpty() {
		return items.isEmpty();
	}
	
	public void clear(){
		items.clear();
	}
	
	public List<ListItem> getItems(){
		return items;
	}
}
