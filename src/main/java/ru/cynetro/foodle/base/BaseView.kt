package ru.cynetro.foodle.base

/** What every screen contract extends: the view a presenter is attached to. */
interface BaseView
