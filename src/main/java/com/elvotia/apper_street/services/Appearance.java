/*
 * An empty app-wide singleton bean; ApiTest only checks that Api holds one.
 */
package com.elvotia.apper_street.services;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class Appearance {
}
