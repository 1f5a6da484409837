/**
 * BajaScript type extension of kitPxBuilding:KitPxBuildingBaseEnum. As BKitPxBuildingBaseEnum does
 * in Java, a component's enum is the value of its out slot, and its enum facets hold that enum's
 * range.
 */
define(['baja!'], function (baja) {
  'use strict';

  function getEnum(component) {
    return component.get('out');
  }

  function getEnumFacets(component) {
    return baja.Facets.make(['range'], [getEnum(component).getRange()]);
  }

  return {
    getEnum: getEnum,
    getEnumFacets: getEnumFacets
  };
});
