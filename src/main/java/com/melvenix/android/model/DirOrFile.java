/*
 * Pairs a folder and a file entry; DocListResult fills exactly one of them and leaves the other
 * null.
 */
package com.melvenix.android.model;

import java.io.Serializable;

public class DirOrFile implements Serializable{

	private static final long serialVersionUID = -9162046388154887678L;
	public DocBox dirInfo;
	public DocInfo fileInfo;
	public DirOrFile() {
	}
	
	public DirOrFile(DocBox dirInfo, DocInfo fileInfo) {
		this.dirInfo = dirInfo;
		this.fileInfo = fileInfo;
	}
	
}
