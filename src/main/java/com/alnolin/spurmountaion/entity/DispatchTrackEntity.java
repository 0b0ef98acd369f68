/*
 * Groups one TrackViewEntity with five lists of QFSYJEntity, FGLDYJEntity, HQEntity, LCDataEntity
 * and OptionsEntity items so they travel as a single serializable object. Each setter keeps the
 * reference it receives and each getter returns that same reference, so edits to a returned list
 * show up here, and any member not yet set reads null.
 */
package com.alnolin.spurmountaion.entity;

import java.util.List;
import java.io.Serializable;

public class DispatchTrackEntity implements Serializable {

	private TrackViewEntity TrackEntity;
	/**
	 * Serializing this object also writes these lists, so their elements must be serializable too
	 * or writing fails with NotSerializableException.
	 */
	private List<QFSYJEntity> QfsyjList;
	private List<FGLDYJEntity> FgldyjList;
	private List<HQEntity> HqList;
	private List<LCDataEntity> LcList;
	private List<OptionsEntity> OptionList;

	public TrackViewEntity getTrackEntity() {
		return TrackEntity;
	}

	public void setTrackEntity(TrackViewEntity trackEntity) {
		TrackEntity = trackEntity;
	}

	public List<QFSYJEntity> getQfsyjList() {
		return QfsyjList;
	}

	public void setQfsyjList(List<QFSYJEntity> qfsyjList) {
		QfsyjList = qfsyjList;
	}

	public List<FGLDYJEntity> getFgldyjList() {
		return FgldyjList;
	}

	public void setFgldyjList(List<FGLDYJEntity> fgldyjList) {
		FgldyjList = fgldyjList;
	}

	public List<HQEntity> getHqList() {
		return HqList;
	}

	public void setHqList(List<HQEntity> hqList) {
		HqList = hqList;
	}

	public List<LCDataEntity> getLcList() {
		return LcList;
	}

	public void setLcList(List<LCDataEntity> lcList) {
		LcList = lcList;
	}

	public List<OptionsEntity> getOptionList() {
		return OptionList;
	}

	public void setOptionList(List<OptionsEntity> optionList) {
		OptionList = optionList;
	}
}
