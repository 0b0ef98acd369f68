package com.alnolin.spurmountaion.entity;

/** The same fields as MayorMeterEntity: an opinion-collection topic comes from the same guestbook lists. */
public class OpinionCollectionEntity extends MayorMeterEntity {
}
