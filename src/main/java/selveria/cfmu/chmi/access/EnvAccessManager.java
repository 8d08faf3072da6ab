/*
 * Answers, for the profile given at construction, whether the user holds each right the ENV
 * windows check, by passing fixed right strings to the checks inherited from
 * AbstractAccessManager. The methods without a release each compare one whole string, so their
 * answer is the same in every release area. The five edition methods take a data release, refuse a
 * null release or one whose area is ops, and otherwise prefix the right with live or prep. The
 * hasSome methods accept a whole scope by prefix, including its env_live_ and live_env_ forms. A
 * profile holding Profile.ALL_RIGHTS passes every check except edition without a release or in an
 * ops release.
 */
package selveria.cfmu.chmi.access;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.stubs.logon.Profile;

/**
 * The rights of the signed-in user in the ENV application (query, object windows and their tabs), read from the rights of its profile.
 * Each method asks for one right identifier, named after the method: hasAccessTo_X() asks for right X;
 * hasSomeAccessTo_X() for any right starting with X_; hasAccessToY(dr) for right Y in the area of the
 * release (see ReleaseRights).
 */
public class EnvAccessManager extends AbstractAccessManager {

    /**
     * @param profile the profile of the signed-in user
     */
    public EnvAccessManager(Profile profile) {
        // The rights are read from the profile here, once; a null profile throws
        // NullPointerException before any check can run.
        super(profile);
    }

    /**
     * In a minor data release this asks for live_env_ChangeBusinessId, in a preparation release
     * for prep_env_ChangeBusinessId; in any other release it is false even for a profile holding
     * every right, since the ops test in hasEditionRight comes before the lookup.
     */
    public boolean hasAccessToChangeBusinessId(ChmiDataRelease dr) {
        return hasEditionRight(dr, "env_ChangeBusinessId");
    }

    /**
     * A release with a minor id counts as live even if its level is PREPARATION, so such a release
     * asks for live_env_Create and a user holding only prep_env_Create gets false.
     */
    public boolean hasAccessToCreate(ChmiDataRelease dr) {
        return hasEditionRight(dr, "env_Create");
    }

    /**
     * A null release gives false before any right is looked up, so deletion is refused until a
     * release is known.
     */
    public boolean hasAccessToDelete(ChmiDataRelease dr) {
        return hasEditionRight(dr, "env_Delete");
    }

    /**
     * Holding env_Update alone does not satisfy this check: hasReleaseRight joins the area, an
     * underscore and the name, giving live_env_Update or prep_env_Update, and only that string or
     * Profile.ALL_RIGHTS matches.
     */
    public boolean hasAccessToUpdate(ChmiDataRelease dr) {
        return hasEditionRight(dr, "env_Update");
    }

    /**
     * Example: a preparation release with a profile holding prep_env_Validate gives true; the same
     * profile with an ops release gives false.
     */
    public boolean hasAccessToValidate(ChmiDataRelease dr) {
        return hasEditionRight(dr, "env_Validate");
    }

    /**
     * Exact match only: a profile holding env_ab or env_live_ab without the _info suffix gets
     * false here, though hasSomeAccessTo_env_ab returns true for it.
     */
    public boolean hasAccessTo_env_live_ab_info() {
        return hasRight("env_live_ab_info");
    }

    /**
     * This and the next two ac checks each test one literal and never look at a release, so live,
     * prep and ops give the same answer.
     */
    public boolean hasAccessTo_env_live_ac_iataids() {
        return hasRight("env_live_ac_iataids");
    }

    public boolean hasAccessTo_env_live_ac_models() {
        return hasRight("env_live_ac_models");
    }

    public boolean hasAccessTo_env_live_ac_performance() {
        return hasRight("env_live_ac_performance");
    }

    /**
     * hasRight returns true on Profile.ALL_RIGHTS before comparing the literal, so such a profile
     * passes every ad check below whatever else its set holds.
     */
    public boolean hasAccessTo_env_live_ad_capacity() {
        return hasRight("env_live_ad_capacity");
    }

    public boolean hasAccessTo_env_live_ad_flightrules() {
        return hasRight("env_live_ad_flightrules");
    }

    public boolean hasAccessTo_env_live_ad_fplmsg() {
        return hasRight("env_live_ad_fplmsg");
    }

    public boolean hasAccessTo_env_live_ad_info() {
        return hasRight("env_live_ad_info");
    }

    public boolean hasAccessTo_env_live_ad_runways() {
        return hasRight("env_live_ad_runways");
    }

    /**
     * Each as check through the sector_es ones spells out its full literal, such as
     * env_live_as_aoi_airblocks, with no shared prefix constant, so changing one right means
     * editing its own method.
     */
    public boolean hasAccessTo_env_live_as_aoi_airblocks() {
        return hasRight("env_live_as_aoi_airblocks");
    }

    public boolean hasAccessTo_env_live_as_aoi_capacity() {
        return hasRight("env_live_as_aoi_capacity");
    }

    public boolean hasAccessTo_env_live_as_aoi_info() {
        return hasRight("env_live_as_aoi_info");
    }

    /**
     * A profile holding env_live_as_aoi_airblocks gets false here: hasRight compares whole
     * strings, so aoi and aop rights never stand in for each other.
     */
    public boolean hasAccessTo_env_live_as_aop_airblocks() {
        return hasRight("env_live_as_aop_airblocks");
    }

    public boolean hasAccessTo_env_live_as_aop_capacity() {
        return hasRight("env_live_as_aop_capacity");
    }

    public boolean hasAccessTo_env_live_as_aop_info() {
        return hasRight("env_live_as_aop_info");
    }

    /**
     * A held area right also satisfies hasSomeAccessTo_env_as_area and hasSomeAccessTo_env_as,
     * since env_live_as_area_ and env_live_as_ are both prefixes of env_live_as_area_capacity.
     */
    public boolean hasAccessTo_env_live_as_area_capacity() {
        return hasRight("env_live_as_area_capacity");
    }

    public boolean hasAccessTo_env_live_as_area_composed() {
        return hasRight("env_live_as_area_composed");
    }

    public boolean hasAccessTo_env_live_as_area_info() {
        return hasRight("env_live_as_area_info");
    }

    /**
     * The five aua rights are separate from the auag rights below; hasSomeAccessTo_env_as_aua does
     * not match env_live_as_auag_info because the character after aua there is g, not an
     * underscore.
     */
    public boolean hasAccessTo_env_live_as_aua_capacity() {
        return hasRight("env_live_as_aua_capacity");
    }

    public boolean hasAccessTo_env_live_as_aua_composed() {
        return hasRight("env_live_as_aua_composed");
    }

    public boolean hasAccessTo_env_live_as_aua_info() {
        return hasRight("env_live_as_aua_info");
    }

    public boolean hasAccessTo_env_live_as_aua_sc() {
        return hasRight("env_live_as_aua_sc");
    }

    public boolean hasAccessTo_env_live_as_aua_scactivs() {
        return hasRight("env_live_as_aua_scactivs");
    }

    /**
     * env_live_as_auag_info and env_live_as_aua_info are two rights: holding one answers false for
     * the other.
     */
    public boolean hasAccessTo_env_live_as_auag_capacity() {
        return hasRight("env_live_as_auag_capacity");
    }

    public boolean hasAccessTo_env_live_as_auag_composed() {
        return hasRight("env_live_as_auag_composed");
    }

    public boolean hasAccessTo_env_live_as_auag_info() {
        return hasRight("env_live_as_auag_info");
    }

    /**
     * The single cda check asks for env_live_as_cda_airblocks; of the scope methods, only
     * hasSomeAccessTo_env_as and hasAnyAccessToEnv match this right.
     */
    public boolean hasAccessTo_env_live_as_cda_airblocks() {
        return hasRight("env_live_as_cda_airblocks");
    }

    /**
     * The cluster checks use the same five suffixes as aua with their own literals; sc and
     * scactivs are separate rights, so holding env_live_as_cluster_sc says nothing about
     * env_live_as_cluster_scactivs.
     */
    public boolean hasAccessTo_env_live_as_cluster_capacity() {
        return hasRight("env_live_as_cluster_capacity");
    }

    public boolean hasAccessTo_env_live_as_cluster_composed() {
        return hasRight("env_live_as_cluster_composed");
    }

    public boolean hasAccessTo_env_live_as_cluster_info() {
        return hasRight("env_live_as_cluster_info");
    }

    public boolean hasAccessTo_env_live_as_cluster_sc() {
        return hasRight("env_live_as_cluster_sc");
    }

    public boolean hasAccessTo_env_live_as_cluster_scactivs() {
        return hasRight("env_live_as_cluster_scactivs");
    }

    /**
     * cras and crsa are different scopes: hasSomeAccessTo_env_as_cras tests prefixes such as
     * env_live_as_cras_, which no crsa right shares.
     */
    public boolean hasAccessTo_env_live_as_cras_activation() {
        return hasRight("env_live_as_cras_activation");
    }

    public boolean hasAccessTo_env_live_as_cras_capacity() {
        return hasRight("env_live_as_cras_capacity");
    }

    public boolean hasAccessTo_env_live_as_cras_composed() {
        return hasRight("env_live_as_cras_composed");
    }

    public boolean hasAccessTo_env_live_as_cras_info() {
        return hasRight("env_live_as_cras_info");
    }

    /**
     * crsa shares the applicability and cdrinfo suffixes with ersa, but the segment after
     * env_live_as_ differs, so env_live_as_ersa_cdrinfo does not pass this group's check.
     */
    public boolean hasAccessTo_env_live_as_crsa_applicability() {
        return hasRight("env_live_as_crsa_applicability");
    }

    public boolean hasAccessTo_env_live_as_crsa_capacity() {
        return hasRight("env_live_as_crsa_capacity");
    }

    public boolean hasAccessTo_env_live_as_crsa_cdrinfo() {
        return hasRight("env_live_as_crsa_cdrinfo");
    }

    public boolean hasAccessTo_env_live_as_crsa_composed() {
        return hasRight("env_live_as_crsa_composed");
    }

    public boolean hasAccessTo_env_live_as_crsa_info() {
        return hasRight("env_live_as_crsa_info");
    }

    public boolean hasAccessTo_env_live_as_eras_activation() {
        return hasRight("env_live_as_eras_activation");
    }

    public boolean hasAccessTo_env_live_as_eras_airblocks() {
        return hasRight("env_live_as_eras_airblocks");
    }

    public boolean hasAccessTo_env_live_as_eras_capacity() {
        return hasRight("env_live_as_eras_capacity");
    }

    public boolean hasAccessTo_env_live_as_eras_info() {
        return hasRight("env_live_as_eras_info");
    }

    public boolean hasAccessTo_env_live_as_ersa_airblocks() {
        return hasRight("env_live_as_ersa_airblocks");
    }

    public boolean hasAccessTo_env_live_as_ersa_applicability() {
        return hasRight("env_live_as_ersa_applicability");
    }

    public boolean hasAccessTo_env_live_as_ersa_capacity() {
        return hasRight("env_live_as_ersa_capacity");
    }

    public boolean hasAccessTo_env_live_as_ersa_cdrinfo() {
        return hasRight("env_live_as_ersa_cdrinfo");
    }

    public boolean hasAccessTo_env_live_as_ersa_info() {
        return hasRight("env_live_as_ersa_info");
    }

    /**
     * ir rights sit under the as scope like the others: env_live_as_ir_info makes both
     * hasSomeAccessTo_env_as_ir and hasSomeAccessTo_env_as true.
     */
    public boolean hasAccessTo_env_live_as_ir_airblocks() {
        return hasRight("env_live_as_ir_airblocks");
    }

    public boolean hasAccessTo_env_live_as_ir_capacity() {
        return hasRight("env_live_as_ir_capacity");
    }

    public boolean hasAccessTo_env_live_as_ir_info() {
        return hasRight("env_live_as_ir_info");
    }

    public boolean hasAccessTo_env_live_as_nas_capacity() {
        return hasRight("env_live_as_nas_capacity");
    }

    public boolean hasAccessTo_env_live_as_nas_composed() {
        return hasRight("env_live_as_nas_composed");
    }

    public boolean hasAccessTo_env_live_as_nas_info() {
        return hasRight("env_live_as_nas_info");
    }

    /**
     * Holding env_live_as_region_composed makes only the composed check true among these three;
     * hasSomeAccessTo_env_as_region is true for any of them.
     */
    public boolean hasAccessTo_env_live_as_region_capacity() {
        return hasRight("env_live_as_region_capacity");
    }

    public boolean hasAccessTo_env_live_as_region_composed() {
        return hasRight("env_live_as_region_composed");
    }

    public boolean hasAccessTo_env_live_as_region_info() {
        return hasRight("env_live_as_region_info");
    }

    /**
     * The sector rights carry one more segment, cs or es, after sector;
     * hasSomeAccessTo_env_as_sector matches both, as env_live_as_sector_ is a prefix of
     * env_live_as_sector_cs_info.
     */
    public boolean hasAccessTo_env_live_as_sector_cs_capacity() {
        return hasRight("env_live_as_sector_cs_capacity");
    }

    public boolean hasAccessTo_env_live_as_sector_cs_composed() {
        return hasRight("env_live_as_sector_cs_composed");
    }

    public boolean hasAccessTo_env_live_as_sector_cs_info() {
        return hasRight("env_live_as_sector_cs_info");
    }

    /**
     * The es checks are answered apart from the cs ones: env_live_as_sector_cs_capacity held alone
     * leaves env_live_as_sector_es_capacity false.
     */
    public boolean hasAccessTo_env_live_as_sector_es_airblock() {
        return hasRight("env_live_as_sector_es_airblock");
    }

    public boolean hasAccessTo_env_live_as_sector_es_capacity() {
        return hasRight("env_live_as_sector_es_capacity");
    }

    public boolean hasAccessTo_env_live_as_sector_es_info() {
        return hasRight("env_live_as_sector_es_info");
    }

    /**
     * az is a scope of its own: hasSomeAccessTo_env_ad tests the prefix env_live_ad_, which
     * env_live_az_aerodromes does not start with.
     */
    public boolean hasAccessTo_env_live_az_aerodromes() {
        return hasRight("env_live_az_aerodromes");
    }

    public boolean hasAccessTo_env_live_az_capacity() {
        return hasRight("env_live_az_capacity");
    }

    public boolean hasAccessTo_env_live_az_info() {
        return hasRight("env_live_az_info");
    }

    /**
     * The two fw checks ask for env_live_fw_elements and env_live_fw_info and take no release.
     */
    public boolean hasAccessTo_env_live_fw_elements() {
        return hasRight("env_live_fw_elements");
    }

    public boolean hasAccessTo_env_live_fw_info() {
        return hasRight("env_live_fw_info");
    }

    /**
     * Each pt check names its full literal; a profile holding env_live_pt_bdy_usage passes the
     * usage check below and no other bdy check.
     */
    public boolean hasAccessTo_env_live_pt_bdy_capacity() {
        return hasRight("env_live_pt_bdy_capacity");
    }

    public boolean hasAccessTo_env_live_pt_bdy_info() {
        return hasRight("env_live_pt_bdy_info");
    }

    public boolean hasAccessTo_env_live_pt_bdy_ptas() {
        return hasRight("env_live_pt_bdy_ptas");
    }

    public boolean hasAccessTo_env_live_pt_bdy_usage() {
        return hasRight("env_live_pt_bdy_usage");
    }

    /**
     * crd has the same four suffixes as bdy, capacity, info, ptas and usage, each its own right;
     * hasSomeAccessTo_env_pt covers them all through env_live_pt_.
     */
    public boolean hasAccessTo_env_live_pt_crd_capacity() {
        return hasRight("env_live_pt_crd_capacity");
    }

    public boolean hasAccessTo_env_live_pt_crd_info() {
        return hasRight("env_live_pt_crd_info");
    }

    public boolean hasAccessTo_env_live_pt_crd_ptas() {
        return hasRight("env_live_pt_crd_ptas");
    }

    public boolean hasAccessTo_env_live_pt_crd_usage() {
        return hasRight("env_live_pt_crd_usage");
    }

    /**
     * Apart from Profile.ALL_RIGHTS, each of the four geo checks needs its own literal in the set.
     */
    public boolean hasAccessTo_env_live_pt_geo_capacity() {
        return hasRight("env_live_pt_geo_capacity");
    }

    public boolean hasAccessTo_env_live_pt_geo_info() {
        return hasRight("env_live_pt_geo_info");
    }

    public boolean hasAccessTo_env_live_pt_geo_ptas() {
        return hasRight("env_live_pt_geo_ptas");
    }

    public boolean hasAccessTo_env_live_pt_geo_usage() {
        return hasRight("env_live_pt_geo_usage");
    }

    /**
     * icp rights held only in a live_env_ form, such as live_env_pt_icp_info, do not count here,
     * since these literals start with env_live_.
     */
    public boolean hasAccessTo_env_live_pt_icp_capacity() {
        return hasRight("env_live_pt_icp_capacity");
    }

    public boolean hasAccessTo_env_live_pt_icp_info() {
        return hasRight("env_live_pt_icp_info");
    }

    public boolean hasAccessTo_env_live_pt_icp_ptas() {
        return hasRight("env_live_pt_icp_ptas");
    }

    public boolean hasAccessTo_env_live_pt_icp_usage() {
        return hasRight("env_live_pt_icp_usage");
    }

    /**
     * nva has a fifth check, collocated, besides capacity, info, ptas and usage; it too is an
     * exact right.
     */
    public boolean hasAccessTo_env_live_pt_nva_capacity() {
        return hasRight("env_live_pt_nva_capacity");
    }

    public boolean hasAccessTo_env_live_pt_nva_collocated() {
        return hasRight("env_live_pt_nva_collocated");
    }

    public boolean hasAccessTo_env_live_pt_nva_info() {
        return hasRight("env_live_pt_nva_info");
    }

    public boolean hasAccessTo_env_live_pt_nva_ptas() {
        return hasRight("env_live_pt_nva_ptas");
    }

    public boolean hasAccessTo_env_live_pt_nva_usage() {
        return hasRight("env_live_pt_nva_usage");
    }

    public boolean hasAccessTo_env_live_pt_pwp_capacity() {
        return hasRight("env_live_pt_pwp_capacity");
    }

    public boolean hasAccessTo_env_live_pt_pwp_info() {
        return hasRight("env_live_pt_pwp_info");
    }

    public boolean hasAccessTo_env_live_pt_pwp_ptas() {
        return hasRight("env_live_pt_pwp_ptas");
    }

    public boolean hasAccessTo_env_live_pt_pwp_usage() {
        return hasRight("env_live_pt_pwp_usage");
    }

    /**
     * Worked case: with rights {env_live_pt_rfp_info}, hasAccessTo_env_live_pt_rfp_info is true,
     * the rfp capacity check false, and hasSomeAccessTo_env_pt true.
     */
    public boolean hasAccessTo_env_live_pt_rfp_capacity() {
        return hasRight("env_live_pt_rfp_capacity");
    }

    public boolean hasAccessTo_env_live_pt_rfp_info() {
        return hasRight("env_live_pt_rfp_info");
    }

    public boolean hasAccessTo_env_live_pt_rfp_ptas() {
        return hasRight("env_live_pt_rfp_ptas");
    }

    public boolean hasAccessTo_env_live_pt_rfp_usage() {
        return hasRight("env_live_pt_rfp_usage");
    }

    public boolean hasAccessTo_env_live_pt_ter_capacity() {
        return hasRight("env_live_pt_ter_capacity");
    }

    public boolean hasAccessTo_env_live_pt_ter_info() {
        return hasRight("env_live_pt_ter_info");
    }

    public boolean hasAccessTo_env_live_pt_ter_ptas() {
        return hasRight("env_live_pt_ter_ptas");
    }

    public boolean hasAccessTo_env_live_pt_ter_usage() {
        return hasRight("env_live_pt_ter_usage");
    }

    /**
     * rg and rs are separate scopes: env_live_rg_restrictions does not start with env_live_rs_, so
     * hasSomeAccessTo_env_rs stays false for it.
     */
    public boolean hasAccessTo_env_live_rg_info() {
        return hasRight("env_live_rg_info");
    }

    public boolean hasAccessTo_env_live_rg_restrictions() {
        return hasRight("env_live_rg_restrictions");
    }

    /**
     * Holding env_live_rl_info also makes hasSomeAccessTo_env_rl true through the env_live_rl_
     * prefix.
     */
    public boolean hasAccessTo_env_live_rl_info() {
        return hasRight("env_live_rl_info");
    }

    /**
     * rs rights put a further code after rs, such as ac, af or dct, before the suffix;
     * env_live_rs_ac_conds passes hasSomeAccessTo_env_rs but not hasSomeAccessTo_env_ac, whose
     * live prefix is env_live_ac_.
     */
    public boolean hasAccessTo_env_live_rs_ac_appl() {
        return hasRight("env_live_rs_ac_appl");
    }

    public boolean hasAccessTo_env_live_rs_ac_conds() {
        return hasRight("env_live_rs_ac_conds");
    }

    public boolean hasAccessTo_env_live_rs_ac_info() {
        return hasRight("env_live_rs_ac_info");
    }

    public boolean hasAccessTo_env_live_rs_ac_routes() {
        return hasRight("env_live_rs_ac_routes");
    }

    /**
     * Each af literal differs from its ac counterpart only in the code after rs, and hasRight
     * treats the two as unrelated strings.
     */
    public boolean hasAccessTo_env_live_rs_af_appl() {
        return hasRight("env_live_rs_af_appl");
    }

    public boolean hasAccessTo_env_live_rs_af_conds() {
        return hasRight("env_live_rs_af_conds");
    }

    public boolean hasAccessTo_env_live_rs_af_info() {
        return hasRight("env_live_rs_af_info");
    }

    /**
     * dct adds segm to appl, conds and info; env_live_rs_dct_segm and env_live_rs_fra_segm are two
     * rights, one per code.
     */
    public boolean hasAccessTo_env_live_rs_dct_appl() {
        return hasRight("env_live_rs_dct_appl");
    }

    public boolean hasAccessTo_env_live_rs_dct_conds() {
        return hasRight("env_live_rs_dct_conds");
    }

    public boolean hasAccessTo_env_live_rs_dct_info() {
        return hasRight("env_live_rs_dct_info");
    }

    public boolean hasAccessTo_env_live_rs_dct_segm() {
        return hasRight("env_live_rs_dct_segm");
    }

    /**
     * env_live_rs_em_conds and env_live_rs_em_em_conds are checked by separate methods; holding
     * one leaves the other false.
     */
    public boolean hasAccessTo_env_live_rs_em_appl() {
        return hasRight("env_live_rs_em_appl");
    }

    public boolean hasAccessTo_env_live_rs_em_conds() {
        return hasRight("env_live_rs_em_conds");
    }

    public boolean hasAccessTo_env_live_rs_em_em_conds() {
        return hasRight("env_live_rs_em_em_conds");
    }

    public boolean hasAccessTo_env_live_rs_em_info() {
        return hasRight("env_live_rs_em_info");
    }

    /**
     * expand and generate have no code after rs; each is a single right matched exactly, and both
     * fall under hasSomeAccessTo_env_rs.
     */
    public boolean hasAccessTo_env_live_rs_expand() {
        return hasRight("env_live_rs_expand");
    }

    /**
     * fra has five checks, more than any other rs code: appl, conds, info, points and segm.
     */
    public boolean hasAccessTo_env_live_rs_fra_appl() {
        return hasRight("env_live_rs_fra_appl");
    }

    public boolean hasAccessTo_env_live_rs_fra_conds() {
        return hasRight("env_live_rs_fra_conds");
    }

    public boolean hasAccessTo_env_live_rs_fra_info() {
        return hasRight("env_live_rs_fra_info");
    }

    public boolean hasAccessTo_env_live_rs_fra_points() {
        return hasRight("env_live_rs_fra_points");
    }

    public boolean hasAccessTo_env_live_rs_fra_segm() {
        return hasRight("env_live_rs_fra_segm");
    }

    /**
     * A profile with env_live_rs_generate but no code-specific rs rights still gets false from
     * every rs code check.
     */
    public boolean hasAccessTo_env_live_rs_generate() {
        return hasRight("env_live_rs_generate");
    }

    /**
     * hs has appl, conds, info and routes like ac; env_live_rs_hs_routes does not pass the pt or
     * ac routes checks.
     */
    public boolean hasAccessTo_env_live_rs_hs_appl() {
        return hasRight("env_live_rs_hs_appl");
    }

    public boolean hasAccessTo_env_live_rs_hs_conds() {
        return hasRight("env_live_rs_hs_conds");
    }

    public boolean hasAccessTo_env_live_rs_hs_info() {
        return hasRight("env_live_rs_hs_info");
    }

    public boolean hasAccessTo_env_live_rs_hs_routes() {
        return hasRight("env_live_rs_hs_routes");
    }

    /**
     * Here pt is the code after rs, so these literals start env_live_rs_pt_ and are not matched by
     * hasSomeAccessTo_env_pt, whose live prefix is env_live_pt_.
     */
    public boolean hasAccessTo_env_live_rs_pt_appl() {
        return hasRight("env_live_rs_pt_appl");
    }

    public boolean hasAccessTo_env_live_rs_pt_conds() {
        return hasRight("env_live_rs_pt_conds");
    }

    public boolean hasAccessTo_env_live_rs_pt_info() {
        return hasRight("env_live_rs_pt_info");
    }

    public boolean hasAccessTo_env_live_rs_pt_routes() {
        return hasRight("env_live_rs_pt_routes");
    }

    /**
     * ssr is the only rs code with a codes check, asking for env_live_rs_ssr_codes.
     */
    public boolean hasAccessTo_env_live_rs_ssr_appl() {
        return hasRight("env_live_rs_ssr_appl");
    }

    public boolean hasAccessTo_env_live_rs_ssr_codes() {
        return hasRight("env_live_rs_ssr_codes");
    }

    public boolean hasAccessTo_env_live_rs_ssr_conds() {
        return hasRight("env_live_rs_ssr_conds");
    }

    public boolean hasAccessTo_env_live_rs_ssr_info() {
        return hasRight("env_live_rs_ssr_info");
    }

    /**
     * rt rights take a code after rt and one of five suffixes, info, summary, trck, trckport and
     * vlimits; trck and trckport are separate rights, since these checks use no prefix test.
     */
    public boolean hasAccessTo_env_live_rt_ar_info() {
        return hasRight("env_live_rt_ar_info");
    }

    public boolean hasAccessTo_env_live_rt_ar_summary() {
        return hasRight("env_live_rt_ar_summary");
    }

    public boolean hasAccessTo_env_live_rt_ar_trck() {
        return hasRight("env_live_rt_ar_trck");
    }

    public boolean hasAccessTo_env_live_rt_ar_trckport() {
        return hasRight("env_live_rt_ar_trckport");
    }

    public boolean hasAccessTo_env_live_rt_ar_vlimits() {
        return hasRight("env_live_rt_ar_vlimits");
    }

    /**
     * env_live_rt_iap_info also makes hasSomeAccessTo_env_rt true through the env_live_rt_ prefix.
     */
    public boolean hasAccessTo_env_live_rt_iap_info() {
        return hasRight("env_live_rt_iap_info");
    }

    public boolean hasAccessTo_env_live_rt_iap_summary() {
        return hasRight("env_live_rt_iap_summary");
    }

    public boolean hasAccessTo_env_live_rt_iap_trck() {
        return hasRight("env_live_rt_iap_trck");
    }

    public boolean hasAccessTo_env_live_rt_iap_trckport() {
        return hasRight("env_live_rt_iap_trckport");
    }

    public boolean hasAccessTo_env_live_rt_iap_vlimits() {
        return hasRight("env_live_rt_iap_vlimits");
    }

    /**
     * pts differs from the pt codes of the pt and rs groups; env_live_rt_pts_info starts with
     * env_live_rt_, so only the rt and env scopes cover it.
     */
    public boolean hasAccessTo_env_live_rt_pts_info() {
        return hasRight("env_live_rt_pts_info");
    }

    public boolean hasAccessTo_env_live_rt_pts_summary() {
        return hasRight("env_live_rt_pts_summary");
    }

    public boolean hasAccessTo_env_live_rt_pts_trck() {
        return hasRight("env_live_rt_pts_trck");
    }

    public boolean hasAccessTo_env_live_rt_pts_trckport() {
        return hasRight("env_live_rt_pts_trckport");
    }

    public boolean hasAccessTo_env_live_rt_pts_vlimits() {
        return hasRight("env_live_rt_pts_vlimits");
    }

    public boolean hasAccessTo_env_live_rt_sid_info() {
        return hasRight("env_live_rt_sid_info");
    }

    public boolean hasAccessTo_env_live_rt_sid_summary() {
        return hasRight("env_live_rt_sid_summary");
    }

    public boolean hasAccessTo_env_live_rt_sid_trck() {
        return hasRight("env_live_rt_sid_trck");
    }

    public boolean hasAccessTo_env_live_rt_sid_trckport() {
        return hasRight("env_live_rt_sid_trckport");
    }

    public boolean hasAccessTo_env_live_rt_sid_vlimits() {
        return hasRight("env_live_rt_sid_vlimits");
    }

    /**
     * sst and star are separate codes: holding env_live_rt_star_info leaves env_live_rt_sst_info
     * false.
     */
    public boolean hasAccessTo_env_live_rt_sst_info() {
        return hasRight("env_live_rt_sst_info");
    }

    public boolean hasAccessTo_env_live_rt_sst_summary() {
        return hasRight("env_live_rt_sst_summary");
    }

    public boolean hasAccessTo_env_live_rt_sst_trck() {
        return hasRight("env_live_rt_sst_trck");
    }

    public boolean hasAccessTo_env_live_rt_sst_trckport() {
        return hasRight("env_live_rt_sst_trckport");
    }

    public boolean hasAccessTo_env_live_rt_sst_vlimits() {
        return hasRight("env_live_rt_sst_vlimits");
    }

    public boolean hasAccessTo_env_live_rt_star_info() {
        return hasRight("env_live_rt_star_info");
    }

    public boolean hasAccessTo_env_live_rt_star_summary() {
        return hasRight("env_live_rt_star_summary");
    }

    public boolean hasAccessTo_env_live_rt_star_trck() {
        return hasRight("env_live_rt_star_trck");
    }

    public boolean hasAccessTo_env_live_rt_star_trckport() {
        return hasRight("env_live_rt_star_trckport");
    }

    public boolean hasAccessTo_env_live_rt_star_vlimits() {
        return hasRight("env_live_rt_star_vlimits");
    }

    /**
     * fmp_display holds an underscore of its own, but as an exact literal it still needs the whole
     * string env_live_tv_fmp_display.
     */
    public boolean hasAccessTo_env_live_tv_capacity() {
        return hasRight("env_live_tv_capacity");
    }

    public boolean hasAccessTo_env_live_tv_fmp_display() {
        return hasRight("env_live_tv_fmp_display");
    }

    public boolean hasAccessTo_env_live_tv_otmv() {
        return hasRight("env_live_tv_otmv");
    }

    /**
     * ut rights follow env_live_ut_, a lowercase code and a suffix; most codes have addr, asad,
     * info, msgreqs and rels, each checked exactly. The codes are spelled like UnitType constants
     * in lower case, but no method here derives one from the other.
     */
    public boolean hasAccessTo_env_live_ut_acc_addr() {
        return hasRight("env_live_ut_acc_addr");
    }

    public boolean hasAccessTo_env_live_ut_acc_asad() {
        return hasRight("env_live_ut_acc_asad");
    }

    public boolean hasAccessTo_env_live_ut_acc_info() {
        return hasRight("env_live_ut_acc_info");
    }

    public boolean hasAccessTo_env_live_ut_acc_msgreqs() {
        return hasRight("env_live_ut_acc_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_acc_rels() {
        return hasRight("env_live_ut_acc_rels");
    }

    /**
     * Holding env_live_ut_acc_addr leaves env_live_ut_aisu_addr false, since the comparison is of
     * whole strings.
     */
    public boolean hasAccessTo_env_live_ut_aisu_addr() {
        return hasRight("env_live_ut_aisu_addr");
    }

    public boolean hasAccessTo_env_live_ut_aisu_asad() {
        return hasRight("env_live_ut_aisu_asad");
    }

    public boolean hasAccessTo_env_live_ut_aisu_info() {
        return hasRight("env_live_ut_aisu_info");
    }

    public boolean hasAccessTo_env_live_ut_aisu_msgreqs() {
        return hasRight("env_live_ut_aisu_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_aisu_rels() {
        return hasRight("env_live_ut_aisu_rels");
    }

    public boolean hasAccessTo_env_live_ut_amc_addr() {
        return hasRight("env_live_ut_amc_addr");
    }

    public boolean hasAccessTo_env_live_ut_amc_asad() {
        return hasRight("env_live_ut_amc_asad");
    }

    public boolean hasAccessTo_env_live_ut_amc_info() {
        return hasRight("env_live_ut_amc_info");
    }

    public boolean hasAccessTo_env_live_ut_amc_msgreqs() {
        return hasRight("env_live_ut_amc_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_amc_rels() {
        return hasRight("env_live_ut_amc_rels");
    }

    /**
     * ansp has only an info check; any other ansp right would count only toward
     * hasSomeAccessTo_env_ut and hasAnyAccessToEnv.
     */
    public boolean hasAccessTo_env_live_ut_ansp_info() {
        return hasRight("env_live_ut_ansp_info");
    }

    /**
     * aoa, aocc, aocu and aoro share leading letters, but each literal is compared whole, so
     * env_live_ut_aoa_info and env_live_ut_aocc_info never match each other.
     */
    public boolean hasAccessTo_env_live_ut_aoa_addr() {
        return hasRight("env_live_ut_aoa_addr");
    }

    public boolean hasAccessTo_env_live_ut_aoa_asad() {
        return hasRight("env_live_ut_aoa_asad");
    }

    public boolean hasAccessTo_env_live_ut_aoa_info() {
        return hasRight("env_live_ut_aoa_info");
    }

    public boolean hasAccessTo_env_live_ut_aoa_msgreqs() {
        return hasRight("env_live_ut_aoa_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_aoa_rels() {
        return hasRight("env_live_ut_aoa_rels");
    }

    public boolean hasAccessTo_env_live_ut_aocc_addr() {
        return hasRight("env_live_ut_aocc_addr");
    }

    public boolean hasAccessTo_env_live_ut_aocc_asad() {
        return hasRight("env_live_ut_aocc_asad");
    }

    public boolean hasAccessTo_env_live_ut_aocc_info() {
        return hasRight("env_live_ut_aocc_info");
    }

    public boolean hasAccessTo_env_live_ut_aocc_msgreqs() {
        return hasRight("env_live_ut_aocc_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_aocc_rels() {
        return hasRight("env_live_ut_aocc_rels");
    }

    public boolean hasAccessTo_env_live_ut_aocu_addr() {
        return hasRight("env_live_ut_aocu_addr");
    }

    public boolean hasAccessTo_env_live_ut_aocu_asad() {
        return hasRight("env_live_ut_aocu_asad");
    }

    public boolean hasAccessTo_env_live_ut_aocu_info() {
        return hasRight("env_live_ut_aocu_info");
    }

    public boolean hasAccessTo_env_live_ut_aocu_msgreqs() {
        return hasRight("env_live_ut_aocu_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_aocu_rels() {
        return hasRight("env_live_ut_aocu_rels");
    }

    public boolean hasAccessTo_env_live_ut_aoro_addr() {
        return hasRight("env_live_ut_aoro_addr");
    }

    public boolean hasAccessTo_env_live_ut_aoro_asad() {
        return hasRight("env_live_ut_aoro_asad");
    }

    public boolean hasAccessTo_env_live_ut_aoro_info() {
        return hasRight("env_live_ut_aoro_info");
    }

    public boolean hasAccessTo_env_live_ut_aoro_msgreqs() {
        return hasRight("env_live_ut_aoro_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_aoro_rels() {
        return hasRight("env_live_ut_aoro_rels");
    }

    /**
     * Holding env_live_ut_app_rels leaves env_live_ut_aro_rels false.
     */
    public boolean hasAccessTo_env_live_ut_app_addr() {
        return hasRight("env_live_ut_app_addr");
    }

    public boolean hasAccessTo_env_live_ut_app_asad() {
        return hasRight("env_live_ut_app_asad");
    }

    public boolean hasAccessTo_env_live_ut_app_info() {
        return hasRight("env_live_ut_app_info");
    }

    public boolean hasAccessTo_env_live_ut_app_msgreqs() {
        return hasRight("env_live_ut_app_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_app_rels() {
        return hasRight("env_live_ut_app_rels");
    }

    public boolean hasAccessTo_env_live_ut_aro_addr() {
        return hasRight("env_live_ut_aro_addr");
    }

    public boolean hasAccessTo_env_live_ut_aro_asad() {
        return hasRight("env_live_ut_aro_asad");
    }

    public boolean hasAccessTo_env_live_ut_aro_info() {
        return hasRight("env_live_ut_aro_info");
    }

    public boolean hasAccessTo_env_live_ut_aro_msgreqs() {
        return hasRight("env_live_ut_aro_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_aro_rels() {
        return hasRight("env_live_ut_aro_rels");
    }

    /**
     * atss has bssr where most codes have asad and msgreqs, giving four checks: addr, bssr, info
     * and rels.
     */
    public boolean hasAccessTo_env_live_ut_atss_addr() {
        return hasRight("env_live_ut_atss_addr");
    }

    public boolean hasAccessTo_env_live_ut_atss_bssr() {
        return hasRight("env_live_ut_atss_bssr");
    }

    public boolean hasAccessTo_env_live_ut_atss_info() {
        return hasRight("env_live_ut_atss_info");
    }

    public boolean hasAccessTo_env_live_ut_atss_rels() {
        return hasRight("env_live_ut_atss_rels");
    }

    public boolean hasAccessTo_env_live_ut_ceu_addr() {
        return hasRight("env_live_ut_ceu_addr");
    }

    public boolean hasAccessTo_env_live_ut_ceu_asad() {
        return hasRight("env_live_ut_ceu_asad");
    }

    public boolean hasAccessTo_env_live_ut_ceu_info() {
        return hasRight("env_live_ut_ceu_info");
    }

    public boolean hasAccessTo_env_live_ut_ceu_msgreqs() {
        return hasRight("env_live_ut_ceu_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_ceu_rels() {
        return hasRight("env_live_ut_ceu_rels");
    }

    public boolean hasAccessTo_env_live_ut_cfpu_addr() {
        return hasRight("env_live_ut_cfpu_addr");
    }

    public boolean hasAccessTo_env_live_ut_cfpu_asad() {
        return hasRight("env_live_ut_cfpu_asad");
    }

    public boolean hasAccessTo_env_live_ut_cfpu_info() {
        return hasRight("env_live_ut_cfpu_info");
    }

    public boolean hasAccessTo_env_live_ut_cfpu_msgreqs() {
        return hasRight("env_live_ut_cfpu_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_cfpu_rels() {
        return hasRight("env_live_ut_cfpu_rels");
    }

    /**
     * co has only info and specdats; hasSomeAccessTo_env_ut covers both via env_live_ut_.
     */
    public boolean hasAccessTo_env_live_ut_co_info() {
        return hasRight("env_live_ut_co_info");
    }

    public boolean hasAccessTo_env_live_ut_co_specdats() {
        return hasRight("env_live_ut_co_specdats");
    }

    public boolean hasAccessTo_env_live_ut_dpio_addr() {
        return hasRight("env_live_ut_dpio_addr");
    }

    public boolean hasAccessTo_env_live_ut_dpio_asad() {
        return hasRight("env_live_ut_dpio_asad");
    }

    public boolean hasAccessTo_env_live_ut_dpio_info() {
        return hasRight("env_live_ut_dpio_info");
    }

    public boolean hasAccessTo_env_live_ut_en_addr() {
        return hasRight("env_live_ut_en_addr");
    }

    public boolean hasAccessTo_env_live_ut_en_asad() {
        return hasRight("env_live_ut_en_asad");
    }

    public boolean hasAccessTo_env_live_ut_en_info() {
        return hasRight("env_live_ut_en_info");
    }

    public boolean hasAccessTo_env_live_ut_en_msgreqs() {
        return hasRight("env_live_ut_en_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_en_rels() {
        return hasRight("env_live_ut_en_rels");
    }

    public boolean hasAccessTo_env_live_ut_fic_addr() {
        return hasRight("env_live_ut_fic_addr");
    }

    public boolean hasAccessTo_env_live_ut_fic_asad() {
        return hasRight("env_live_ut_fic_asad");
    }

    public boolean hasAccessTo_env_live_ut_fic_info() {
        return hasRight("env_live_ut_fic_info");
    }

    public boolean hasAccessTo_env_live_ut_fic_msgreqs() {
        return hasRight("env_live_ut_fic_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_fic_rels() {
        return hasRight("env_live_ut_fic_rels");
    }

    /**
     * This fmp is a ut code and unrelated to the fmp_display suffix of the tv group:
     * env_live_tv_fmp_display and env_live_ut_fmp_info are separate rights.
     */
    public boolean hasAccessTo_env_live_ut_fmp_addr() {
        return hasRight("env_live_ut_fmp_addr");
    }

    public boolean hasAccessTo_env_live_ut_fmp_asad() {
        return hasRight("env_live_ut_fmp_asad");
    }

    public boolean hasAccessTo_env_live_ut_fmp_info() {
        return hasRight("env_live_ut_fmp_info");
    }

    public boolean hasAccessTo_env_live_ut_fmp_msgreqs() {
        return hasRight("env_live_ut_fmp_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_fmp_rels() {
        return hasRight("env_live_ut_fmp_rels");
    }

    public boolean hasAccessTo_env_live_ut_fmu_addr() {
        return hasRight("env_live_ut_fmu_addr");
    }

    public boolean hasAccessTo_env_live_ut_fmu_asad() {
        return hasRight("env_live_ut_fmu_asad");
    }

    public boolean hasAccessTo_env_live_ut_fmu_info() {
        return hasRight("env_live_ut_fmu_info");
    }

    public boolean hasAccessTo_env_live_ut_fmu_msgreqs() {
        return hasRight("env_live_ut_fmu_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_fmu_rels() {
        return hasRight("env_live_ut_fmu_rels");
    }

    public boolean hasAccessTo_env_live_ut_hdla_addr() {
        return hasRight("env_live_ut_hdla_addr");
    }

    public boolean hasAccessTo_env_live_ut_hdla_asad() {
        return hasRight("env_live_ut_hdla_asad");
    }

    public boolean hasAccessTo_env_live_ut_hdla_info() {
        return hasRight("env_live_ut_hdla_info");
    }

    public boolean hasAccessTo_env_live_ut_hdla_msgreqs() {
        return hasRight("env_live_ut_hdla_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_hdla_rels() {
        return hasRight("env_live_ut_hdla_rels");
    }

    /**
     * Holding env_live_ut_cfpu_msgreqs does not pass env_live_ut_ifpu_msgreqs.
     */
    public boolean hasAccessTo_env_live_ut_ifpu_addr() {
        return hasRight("env_live_ut_ifpu_addr");
    }

    public boolean hasAccessTo_env_live_ut_ifpu_asad() {
        return hasRight("env_live_ut_ifpu_asad");
    }

    public boolean hasAccessTo_env_live_ut_ifpu_info() {
        return hasRight("env_live_ut_ifpu_info");
    }

    public boolean hasAccessTo_env_live_ut_ifpu_msgreqs() {
        return hasRight("env_live_ut_ifpu_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_ifpu_rels() {
        return hasRight("env_live_ut_ifpu_rels");
    }

    public boolean hasAccessTo_env_live_ut_rcc_addr() {
        return hasRight("env_live_ut_rcc_addr");
    }

    public boolean hasAccessTo_env_live_ut_rcc_asad() {
        return hasRight("env_live_ut_rcc_asad");
    }

    public boolean hasAccessTo_env_live_ut_rcc_info() {
        return hasRight("env_live_ut_rcc_info");
    }

    public boolean hasAccessTo_env_live_ut_rcc_msgreqs() {
        return hasRight("env_live_ut_rcc_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_rcc_rels() {
        return hasRight("env_live_ut_rcc_rels");
    }

    /**
     * env_live_ut_ro_info is matched exactly and is unrelated to the aro rights above, which start
     * env_live_ut_aro_.
     */
    public boolean hasAccessTo_env_live_ut_ro_addr() {
        return hasRight("env_live_ut_ro_addr");
    }

    public boolean hasAccessTo_env_live_ut_ro_asad() {
        return hasRight("env_live_ut_ro_asad");
    }

    public boolean hasAccessTo_env_live_ut_ro_info() {
        return hasRight("env_live_ut_ro_info");
    }

    public boolean hasAccessTo_env_live_ut_ro_msgreqs() {
        return hasRight("env_live_ut_ro_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_ro_rels() {
        return hasRight("env_live_ut_ro_rels");
    }

    /**
     * twr has six checks, the usual five plus assr; atss has bssr instead.
     */
    public boolean hasAccessTo_env_live_ut_twr_addr() {
        return hasRight("env_live_ut_twr_addr");
    }

    public boolean hasAccessTo_env_live_ut_twr_asad() {
        return hasRight("env_live_ut_twr_asad");
    }

    public boolean hasAccessTo_env_live_ut_twr_assr() {
        return hasRight("env_live_ut_twr_assr");
    }

    public boolean hasAccessTo_env_live_ut_twr_info() {
        return hasRight("env_live_ut_twr_info");
    }

    public boolean hasAccessTo_env_live_ut_twr_msgreqs() {
        return hasRight("env_live_ut_twr_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_twr_rels() {
        return hasRight("env_live_ut_twr_rels");
    }

    public boolean hasAccessTo_env_live_ut_uac_addr() {
        return hasRight("env_live_ut_uac_addr");
    }

    public boolean hasAccessTo_env_live_ut_uac_asad() {
        return hasRight("env_live_ut_uac_asad");
    }

    public boolean hasAccessTo_env_live_ut_uac_info() {
        return hasRight("env_live_ut_uac_info");
    }

    public boolean hasAccessTo_env_live_ut_uac_msgreqs() {
        return hasRight("env_live_ut_uac_msgreqs");
    }

    public boolean hasAccessTo_env_live_ut_uac_rels() {
        return hasRight("env_live_ut_uac_rels");
    }

    /**
     * env_live_vs_info also makes hasSomeAccessTo_env_vs and hasAnyAccessToEnv true.
     */
    public boolean hasAccessTo_env_live_vs_info() {
        return hasRight("env_live_vs_info");
    }

    /**
     * These six rights start with live_env_ rather than env_live_; hasSomeRight matches them
     * through the live_env_ form of a scope, but hasAnyAccessToEnv does not, because its scope env
     * does not start with env_ and so gets no live forms.
     */
    public boolean hasAccessTo_live_env_ad_predefq() {
        return hasRight("live_env_ad_predefq");
    }

    public boolean hasAccessTo_live_env_as_predefq() {
        return hasRight("live_env_as_predefq");
    }

    public boolean hasAccessTo_live_env_pt_predefq() {
        return hasRight("live_env_pt_predefq");
    }

    /**
     * live_env_rt_ots_dailyUpd and live_env_rt_ots_predefq fall under hasSomeAccessTo_env_rt: the
     * scope env_rt yields the prefix live_env_rt_, which both start with.
     */
    public boolean hasAccessTo_live_env_rt_ots_dailyUpd() {
        return hasRight("live_env_rt_ots_dailyUpd");
    }

    public boolean hasAccessTo_live_env_rt_ots_predefq() {
        return hasRight("live_env_rt_ots_predefq");
    }

    /**
     * A separate right from the ots one: holding live_env_rt_ots_predefq leaves this false.
     */
    public boolean hasAccessTo_live_env_rt_predefq() {
        return hasRight("live_env_rt_predefq");
    }

    /**
     * The scope env does not start with env_, so only env itself or rights starting env_ count;
     * rights {live_env_ad_predefq} alone give false here, while {env_live_ab_info} gives true.
     */
    public boolean hasAnyAccessToEnv() {
        return hasSomeRight("env");
    }

    /**
     * hasSomeRight takes rest ab and accepts env_ab, env_live_ab and live_env_ab, alone or
     * followed by an underscore; env_live_ab_info passes, env_abc would not.
     */
    public boolean hasSomeAccessTo_env_ab() {
        return hasSomeRight("env_ab");
    }

    /**
     * A right env_live_acc would fail here: the scope must end the string or be followed by an
     * underscore, so ac does not match acc.
     */
    public boolean hasSomeAccessTo_env_ac() {
        return hasSomeRight("env_ac");
    }

    /**
     * live_env_ad_predefq passes through the live_env_ad_ prefix, and each env_live_ad_ right
     * through env_live_ad_.
     */
    public boolean hasSomeAccessTo_env_ad() {
        return hasSomeRight("env_ad");
    }

    /**
     * Takes in every as right above, the sector ones included, and live_env_as_predefq through its
     * live_env_ form.
     */
    public boolean hasSomeAccessTo_env_as() {
        return hasSomeRight("env_as");
    }

    /**
     * Worked case: rights {env_live_as_aoi_info} give true; {env_live_as_aop_info} give false,
     * since env_live_as_aoi_ is not a prefix of it.
     */
    public boolean hasSomeAccessTo_env_as_aoi() {
        return hasSomeRight("env_as_aoi");
    }

    public boolean hasSomeAccessTo_env_as_aop() {
        return hasSomeRight("env_as_aop");
    }

    public boolean hasSomeAccessTo_env_as_area() {
        return hasSomeRight("env_as_area");
    }

    /**
     * rest is as_aua, so the tested prefixes are env_as_aua_, env_live_as_aua_ and
     * live_env_as_aua_; auag rights fail, their next character being g.
     */
    public boolean hasSomeAccessTo_env_as_aua() {
        return hasSomeRight("env_as_aua");
    }

    public boolean hasSomeAccessTo_env_as_auag() {
        return hasSomeRight("env_as_auag");
    }

    public boolean hasSomeAccessTo_env_as_cluster() {
        return hasSomeRight("env_as_cluster");
    }

    public boolean hasSomeAccessTo_env_as_cras() {
        return hasSomeRight("env_as_cras");
    }

    /**
     * The crsa and ersa scopes do not overlap, as each prefix holds its own code followed by an
     * underscore.
     */
    public boolean hasSomeAccessTo_env_as_crsa() {
        return hasSomeRight("env_as_crsa");
    }

    public boolean hasSomeAccessTo_env_as_eras() {
        return hasSomeRight("env_as_eras");
    }

    public boolean hasSomeAccessTo_env_as_ersa() {
        return hasSomeRight("env_as_ersa");
    }

    /**
     * startsWith and equals are case sensitive, so a right spelled env_live_as_IR_info would not
     * pass.
     */
    public boolean hasSomeAccessTo_env_as_ir() {
        return hasSomeRight("env_as_ir");
    }

    public boolean hasSomeAccessTo_env_as_nas() {
        return hasSomeRight("env_as_nas");
    }

    public boolean hasSomeAccessTo_env_as_region() {
        return hasSomeRight("env_as_region");
    }

    /**
     * Covers both cs and es rights, since env_live_as_sector_ is a prefix of both.
     */
    public boolean hasSomeAccessTo_env_as_sector() {
        return hasSomeRight("env_as_sector");
    }

    /**
     * env_az and env_ad never overlap, because each must be followed by an underscore or end the
     * right.
     */
    public boolean hasSomeAccessTo_env_az() {
        return hasSomeRight("env_az");
    }

    public boolean hasSomeAccessTo_env_fw() {
        return hasSomeRight("env_fw");
    }

    /**
     * Takes env_live_pt_ and live_env_pt_ rights but not the rs pt rights, which start
     * env_live_rs_pt_.
     */
    public boolean hasSomeAccessTo_env_pt() {
        return hasSomeRight("env_pt");
    }

    public boolean hasSomeAccessTo_env_rg() {
        return hasSomeRight("env_rg");
    }

    public boolean hasSomeAccessTo_env_rl() {
        return hasSomeRight("env_rl");
    }

    /**
     * Covers every rs code plus expand and generate; an empty rights set makes the loop run zero
     * times and returns false.
     */
    public boolean hasSomeAccessTo_env_rs() {
        return hasSomeRight("env_rs");
    }

    /**
     * Covers the env_live_rt_ rights and the live_env_rt_ ones, ots included, in one scan of the
     * set that stops at the first match.
     */
    public boolean hasSomeAccessTo_env_rt() {
        return hasSomeRight("env_rt");
    }

    public boolean hasSomeAccessTo_env_tv() {
        return hasSomeRight("env_tv");
    }

    /**
     * Each right in the set is tried against env_ut, env_live_ut and live_env_ut, so the cost
     * grows with the number of rights held.
     */
    public boolean hasSomeAccessTo_env_ut() {
        return hasSomeRight("env_ut");
    }

    /**
     * Like every hasSome method, returns true at once for Profile.ALL_RIGHTS, before scanning the
     * set.
     */
    public boolean hasSomeAccessTo_env_vs() {
        return hasSomeRight("env_vs");
    }

}
