package com.face2facelibrary.common.view.recyclerview.entity;

/** A row that names its own view type (see BaseMultiItemQuickAdapter). */
public interface MultiItemEntity {
    int getItemType();
}
