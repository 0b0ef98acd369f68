package com.alnolin.spurmountaion.entity;

/** The same Id and Name pair as ChoseEntity. */
public class PublicEntity extends ChoseEntity {
}
