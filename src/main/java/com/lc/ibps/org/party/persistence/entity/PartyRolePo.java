package com.lc.ibps.org.party.persistence.entity;

/**
 * 角色（表 ibps_party_role），同 DefaultPartyRolePo
 */
public class PartyRolePo extends DefaultPartyRolePo {
}
